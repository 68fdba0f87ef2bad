/*
 * Static checks of the running device's platform API level, each comparing Build.VERSION.SDK_INT
 * with one fixed threshold so callers can guard code that needs a newer platform.
 */
package com.elnelin.framework.utils;

import android.os.Build;

public final class AndroidVersion {

    public static final AndroidVersion INSTANCE = new AndroidVersion();

    /**
     * The result cannot change while the process runs, because SDK_INT is fixed for the installed
     * platform.
     */
    public static final boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }

    public static final boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static final boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }

    public static final boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static final boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= 30;
    }

    public static final boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static final boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static final boolean isAlwaysTrue() {
        return true;
    }
}
