/*
 * Picks a bundled Noto font resource from a language's name written in its own script, and applies
 * it either to a menu item's title through a StyledTypefaceSpan or to a list of TextViews. Both
 * public entry points pass LanguageInfo.name to fontForLanguage, so that name must match a case
 * label exactly for a script-specific font to be chosen.
 */
package talvinix.indiancalc.locale;

import talvinix.indiancalc.R;

import talvinix.indiancalc.model.LanguageInfo;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.List;

public final class FontUtils {
    /**
     * Matching is exact and case-sensitive; any unlisted name gets the default, the same Latin
     * font as English. A null name throws NullPointerException, as a switch on a String does.
     */
    public static int fontForLanguage(String name) {
        switch (name) {
            case "English":
                return R.font.notosans_regular;
            // Hindi and Marathi are both written in Devanagari, so the two cases fall through to
            // one font.
            case "हिन्दी":
            case "मराठी":
                return R.font.notosans_devanagari_regular;
            // This label is written as Unicode escapes, so it matches only when the name holds
            // exactly the same code points.
            case "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40":
                return R.font.notosans_gurmukhi_regular;
            case "ગુજરાતી":
                return R.font.notosans_gujarati_regular;
            case "বাংলা":
                return R.font.notosans_bengali_regular;
            case "తెలుగు":
                return R.font.notosans_telugu_regular;
            case "தமிழ்":
                return R.font.notosans_tamil_regular;
            case "മലയാളം":
                return R.font.notosans_malayalam_regular;
            case "ಕನ್ನಡ":
                return R.font.notosans_kannada_regular;
            // The Urdu name gets the Naskh Arabic font rather than a Noto Sans one.
            case "اردو":
                return R.font.notonaskh_arabic_regular;
            default:
                return R.font.notosans_regular;
        }
    }

    public static void applyLanguageToMenuItem(Context context,
                                           MenuItem menuItem, LanguageInfo info) {
        Typeface font = ResourcesCompat.getFont(context, fontForLanguage(info.name));
        SpannableString title = new SpannableString(menuItem.getTitle());
        // The empty family name only satisfies the TypefaceSpan constructor; drawing and measuring
        // use the loaded font.
        StyledTypefaceSpan styledSpan = new StyledTypefaceSpan("", font);
        // The span runs from 0 to the full title length, and the inclusive flags make text later
        // inserted at either end take the span as well.
        title.setSpan(styledSpan, 0, title.length(),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(title);
    }

    /**
     * Shared by applyLanguageToViews; with an empty list no font is loaded and nothing changes.
     */
    private static void applyTypefaceToViews(Context context,
                                             List<? extends TextView> textViews, int fontResId) {
        for (final TextView textView : textViews) {
            // The font is looked up once per view inside the loop, using the same resource id each
            // time.
            Typeface font = ResourcesCompat.getFont(context, fontResId);
            textView.setTypeface(font);
        }
    }

    public static void applyLanguageToViews(Context context,
                                            List<? extends TextView> textViews, LanguageInfo info) {
        applyTypefaceToViews(context, textViews, fontForLanguage(info.name));
    }
}
