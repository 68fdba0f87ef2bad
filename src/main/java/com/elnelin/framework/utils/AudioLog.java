/*
 * Debug logging controlled by one static switch: no method writes anything unless enabled is true,
 * and it starts false. The verbose, warn and error methods use the fixed tag "audiomix".
 * errorWithTag takes the caller's tag, and printPair writes to standard output instead of logcat.
 */
package com.elnelin.framework.utils;

import android.util.Log;

/**
 * 调试日志，不保存log文件
 */
public class AudioLog {
    /**
     * Plain static field, read on every call; setEnabled and direct assignment both change it.
     */
    public static boolean enabled;

    public static void verbose(String message) {
        if (enabled) {
			Log.v("audiomix", message);
        }
    }

    public static void warn(String message) {
        if (enabled) {
            Log.w("audiomix", message);
        }
    }

    public static void error(String message) {
        if (enabled) {
            Log.e("audiomix", message);
        }
    }


    public static void errorWithTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }


    public static void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }


    public static void printPair(String key, String value) {
        if (enabled) {
            // Key and value are joined by a full-width colon.
            System.out.println(key + "：" + value);
        }
    }

}
