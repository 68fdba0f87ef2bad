/*
 * Static pass-throughs that look up the SettingsRegistry instance for the given context on each
 * call and return its flag or value.
 */
package app.settings.access;

import android.content.Context;

public class SettingsReader {

    public static boolean hasSettingsFlag(Context context) {
        return SettingsRegistry.getInstance(context).hasFlag();
    }

    public static String getSettingsValue(Context context) {
        return SettingsRegistry.getInstance(context).getValue();
    }
}
