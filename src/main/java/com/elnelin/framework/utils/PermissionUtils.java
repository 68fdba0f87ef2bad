package com.elnelin.framework.utils;

import android.os.Build;

/**
 * From Android 11 (R) on, the program's own folders need all-files access instead of the storage
 * permissions.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
