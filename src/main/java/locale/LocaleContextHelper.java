/*
 * Turns a language code into a Locale, makes it the JVM default, and returns a new context built
 * on a copy of the given one's configuration with that locale set.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Applies the language chosen in the settings ("en", "zh", "zh-rHK", "ko", "ja", "es", "fr"; empty
 * or "default" follows the system) to a context. Used by the Application for its appContext and by
 * every activity in attachBaseContext.
 */
public final class LocaleContextHelper {

    private LocaleContextHelper() {
    }

    /**
     * Returns a context whose resources use the given language, or the context itself when the
     * system language is to be followed. A region is written after "-r", as in resource folders.
     */
    public static Context wrap(Context context, String language) {
        if (TextUtils.isEmpty(language) || "default".equals(language)) {
            return context;
        }
        // Example: "zh-rHK" splits into "zh" and "HK", giving Locale zh_HK; "ja" has no "-r" and
        // gives Locale ja.
        String[] parts = language.split("-r");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        // Changes the process-wide default too, so Locale-based formatting elsewhere follows the
        // chosen language.
        Locale.setDefault(locale);
        // Works on a copy, so the passed context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
