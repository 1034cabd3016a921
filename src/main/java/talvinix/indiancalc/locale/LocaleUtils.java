/*
 * Offers two ways to apply a language. wrapContext builds a new context from the saved code
 * without touching the base. setLocale changes the process default and the given context's
 * resources in place. applyLocale saves the code first, so later wraps pick up the same one.
 */
package talvinix.indiancalc.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the language saved in AppPreferences to contexts and their resources.
 */
public final class LocaleUtils {
    /**
     * A context whose configuration carries the saved locale, so its strings are in that language.
     */
    public static Context wrapContext(Context base) {
        // Copies the configuration so the base context's own resources keep their locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale(AppPreferences.getSelectedLocale(base)));
        return base.createConfigurationContext(config);
    }

    /**
     * Makes the language the default locale and the locale of the context's resources.
     */
    public static void setLocale(Context context, String code) {
        Locale locale = new Locale(code);
        // Locale.setDefault is process-wide, so number and date formatting elsewhere also follow
        // this code.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Saves the language code as the chosen one, then applies it as setLocale does.
     */
    public static void applyLocale(Context context, String code) {
        AppPreferences.setSelectedLocale(context, code);
        setLocale(context, code);
    }
}
