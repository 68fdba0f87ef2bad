/*
 * Posts an action to the main thread's Handler after a delay.
 */
package com.elnelin.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread after a delay in milliseconds.
 */
public final class MainThreadPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void schedule(Runnable action, long delayMillis) {
        // The delay runs on the uptime clock. No handle is returned, so a posted action cannot be
        // cancelled.
        HANDLER.postDelayed(action, delayMillis);
    }
}
