/*
 * Stores one integer in a private preferences file reached through the application context, which
 * must be set before any call.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnelin.framework.AudioApplication;

/**
 * How often the older web vocal tool's page was reloaded by hand, kept in the program's
 * preferences.
 */
public final class PreferenceUtils {
    private static final String PREFS = "preference_utils";
    private static final String KEY_RELOAD_COUNT = "reload_count";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs() {
        return AudioApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getReloadCount() {
        // Reads 0 when nothing has been saved yet.
        return prefs().getInt(KEY_RELOAD_COUNT, 0);
    }

    public static void setReloadCount(int count) {
        // apply writes to disk in the background; a read straight after it already sees the new
        // value.
        prefs().edit().putInt(KEY_RELOAD_COUNT, count).apply();
    }
}
