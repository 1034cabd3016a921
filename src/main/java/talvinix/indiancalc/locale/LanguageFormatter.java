/*
 * Maps two-letter codes to the native names used everywhere else, and by native name swaps ASCII
 * digits for a script's digit strings. Both switches fall back, so an unknown input yields its own
 * code, or ASCII digits through the English labels.
 */
package talvinix.indiancalc.locale;

/**
 * Converts between language codes, native language names and each script's digits.
 */
public final class LanguageFormatter {
    /**
     * Same as localizeDigits; the digit-grouping watcher calls it on the whole input.
     */
    public static String format(String text, String languageName) {
        return localizeDigits(text, languageName);
    }

    /**
     * Puts the language's digits from LocalizedStrings in place of ASCII digits and keeps every
     * other character, so "12+3" becomes "१२+३" in Hindi. English and any unknown name keep ASCII.
     */
    public static String localizeDigits(String text, String languageName) {
        String[] labels = labelsFor(languageName);
        StringBuilder builder = new StringBuilder();
        // Each character is checked on its own, so grouping commas, points and operators pass
        // through untouched.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // c - '0' gives 0 for '0' up to 9 for '9' and picks that slot of the label array, so
            // each array needs ten entries; "12" takes slots 1 and 2.
            builder.append(c >= '0' && c <= '9' ? labels[c - '0'] : String.valueOf(c));
        }
        return builder.toString();
    }

    /**
     * Alias of languageName for a locale's language code.
     */
    public static String languageForLocale(String code) {
        return languageName(code);
    }

    /**
     * The native name that the picker lists for a language code. Any other code is returned as it
     * is: it matches no list entry, and fonts and digits treat it as English.
     */
    public static String languageName(String code) {
        // Switching on a null String throws NullPointerException, so code must be non-null.
        switch (code) {
            case "en":
                return "English";
            case "hi":
                return "हिन्दी";
            case "ur":
                return "اردو";
            case "ta":
                return "தமிழ்";
            case "bn":
                return "বাংলা";
            case "mr":
                return "मराठी";
            case "gu":
                return "ગુજરાતી";
            case "ml":
                return "മലയാളം";
            case "pa":
                return "ਪੰਜਾਬੀ";
            case "kn":
                return "ಕನ್ನಡ";
            case "te":
                return "తెలుగు";
            default:
                return code;
        }
    }

    /**
     * Keyed by native name, not by code, so callers pass the result of languageName; the code "hi"
     * itself would fall through to the default.
     */
    private static String[] labelsFor(String languageName) {
        switch (languageName) {
            case "हिन्दी":
                return LocalizedStrings.hindiLabels;
            case "اردو":
                return LocalizedStrings.urduLabels;
            case "தமிழ்":
                return LocalizedStrings.tamilLabels;
            case "বাংলা":
                return LocalizedStrings.bengaliLabels;
            case "मराठी":
                return LocalizedStrings.marathiLabels;
            case "ગુજરાતી":
                return LocalizedStrings.gujaratiLabels;
            case "മലയാളം":
                return LocalizedStrings.malayalamLabels;
            case "ਪੰਜਾਬੀ":
                return LocalizedStrings.punjabiLabels;
            case "ಕನ್ನಡ":
                return LocalizedStrings.kannadaLabels;
            case "తెలుగు":
                return LocalizedStrings.teluguLabels;
            default:
                return LocalizedStrings.englishLabels;
        }
    }
}
