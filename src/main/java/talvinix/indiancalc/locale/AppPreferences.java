/*
 * Stores and reads the app's user settings (chosen language, fullscreen, vibration and GST
 * switches) in one private SharedPreferences file, which each static helper opens afresh on every
 * call. Only the language has a writer here; the three switches are only read, so any code that
 * stores them must use the same file name and key strings.
 */
package talvinix.indiancalc.locale;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * All settings share the file "talvinix_pref_file". Renaming the file or a key leaves earlier
 * stored values unread.
 */
public final class AppPreferences {
    private static final String KEY_LOCALE_SELECTED = "KEY_LOCALE_SELECTED";
    private static final String KEY_ENABLE_FULLSCREEN = "KEY_ENABLE_FULLSCREEN";
    private static final String KEY_ENABLE_VIBRATION = "KEY_ENABLE_VIBRATION";
    private static final String KEY_ENABLE_GST = "KEY_ENABLE_GST";

    public static String getSelectedLocale(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "talvinix_pref_file", Context.MODE_PRIVATE);
        // Until a language has been saved, the result follows the device's current language code
        // (for example "hi" on a device set to Hindi), re-read on every call.
        String defLang = Locale.getDefault().getLanguage();
        return prefs.getString(KEY_LOCALE_SELECTED, defLang);
    }

    public static void setSelectedLocale(Context context, String lang) {
        SharedPreferences prefs = context.getSharedPreferences(
            "talvinix_pref_file", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getSelectedLocale call already sees the new value; no success result is
        // reported.
        prefs.edit().putString(KEY_LOCALE_SELECTED, lang).apply();
    }

    public static boolean isFullscreenEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "talvinix_pref_file", Context.MODE_PRIVATE);
        // Fullscreen and vibration default to off until stored as true.
        return prefs.getBoolean(KEY_ENABLE_FULLSCREEN, false);
    }

    public static boolean isVibrationEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "talvinix_pref_file", Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_ENABLE_VIBRATION, false);
    }

    public static boolean isGstEnabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
            "talvinix_pref_file", Context.MODE_PRIVATE);
        // GST differs from the other switches: it reads as on unless false has been stored.
        return prefs.getBoolean(KEY_ENABLE_GST, true);
    }
}
