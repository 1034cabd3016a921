/*
 * Checks, under Robolectric, that LanguageFormatter gives each of the eleven language codes the
 * name shown in the language picker, and that formatting an expression in each language swaps only
 * the ASCII digits for that script's numerals, which HomeActivity.toAsciiDigits turns back. CODES,
 * PICKER and the labels array of the second test are parallel: index i of each refers to the same
 * language.
 */
package talvinix.indiancalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import talvinix.indiancalc.locale.LanguageFormatter;
import talvinix.indiancalc.locale.LocalizedStrings;

@RunWith(RobolectricTestRunner.class)
public class LanguageFormatterTest {
    /**
     * The order here must match PICKER and the labels array below, or every pairing check fails.
     */
    private static final List<String> CODES = Arrays.asList("en", "hi", "ur", "ta", "bn", "mr", "gu", "ml", "pa", "kn", "te");
    private static final List<String> PICKER = Arrays.asList("English", "हिन्दी", "اردو", "தமிழ்", "বাংলা", "मराठी", "ગુજરાતી", "മലയാളം", "ਪੰਜਾਬੀ", "ಕನ್ನಡ", "తెలుగు");

    @Test
    public void eachCodeNamesItsPickerEntryAndOthersMatchNone() {
        for (int i = 0; i < CODES.size(); i++) {
            assertEquals(PICKER.get(i), LanguageFormatter.languageName(CODES.get(i)));
            assertEquals(PICKER.get(i), LanguageFormatter.languageForLocale(CODES.get(i)));
        }
        // An unlisted code such as "fr" gives a name outside the picker, and localizeDigits then
        // leaves the digits alone, so "12+3" stays "12+3".
        assertFalse(PICKER.contains(LanguageFormatter.languageName("fr")));
        assertEquals("12+3", LanguageFormatter.localizeDigits("12+3", LanguageFormatter.languageName("fr")));
    }

    @Test
    public void eachScriptsDigitsReplaceAsciiAndMirrorBack() {
        String[][] labels = {LocalizedStrings.englishLabels, LocalizedStrings.hindiLabels, LocalizedStrings.urduLabels,
                LocalizedStrings.tamilLabels, LocalizedStrings.bengaliLabels, LocalizedStrings.marathiLabels,
                LocalizedStrings.gujaratiLabels, LocalizedStrings.malayalamLabels, LocalizedStrings.punjabiLabels,
                LocalizedStrings.kannadaLabels, LocalizedStrings.teluguLabels};
        for (int i = 0; i < labels.length; i++) {
            String shown = LanguageFormatter.format("1,234.5-6×7÷8%90", PICKER.get(i));
            // Each labels array holds the sign for digit d at index d. "1,234.5-6×7÷8%90" is
            // therefore rebuilt as labels[1], ",", labels[2..4], ".", labels[5] and so on, ending
            // in labels[9] and labels[0]. The separators and operators ",", ".", "-", "×", "÷" and
            // "%" must come through unchanged.
            assertEquals(labels[i][1] + "," + labels[i][2] + labels[i][3] + labels[i][4] + "." + labels[i][5] + "-"
                    + labels[i][6] + "×" + labels[i][7] + "÷" + labels[i][8] + "%" + labels[i][9] + labels[i][0], shown);
            // The round trip must give back the exact input, or the digits shown and the value
            // computed would drift apart.
            assertEquals("1,234.5-6×7÷8%90", HomeActivity.toAsciiDigits(shown));
        }
    }
}
