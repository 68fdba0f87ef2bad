/*
 * Keeps a use counter as one integer in a private preferences file. The file is reached through
 * the application context, which must be set before any call.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.elnelin.framework.AudioApplication;

/**
 * The stored count of limited uses that the Mine tab shows; a watched reward ad takes one back.
 * It is kept in the program's preferences, so it outlives a restart.
 */
public final class TimeUtils {
    private static final String PREFS = "time_utils";
    private static final String KEY_TIMES = "times";

    private TimeUtils() {
    }

    private static SharedPreferences prefs() {
        return AudioApplication.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getTimes() {
        // Reads 0 when nothing has been saved yet.
        return prefs().getInt(KEY_TIMES, 0);
    }

    public static void setTimes(int times) {
        // apply saves in the background; later reads in this process see the new value at once.
        prefs().edit().putInt(KEY_TIMES, times).apply();
    }
}
