/*
 * Posts actions to one main-thread Handler with a key as the message token; cancelByKey removes
 * every action with that token that has not run yet.
 */
package com.elnelin.framework.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Posts actions to the main thread under a key, so that all that are still waiting for one key can
 * be dropped at once.
 */
public final class KeyedHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private KeyedHandler() {
    }

    public static void postKeyed(String key, Runnable action, long delayMillis) {
        // The time is on the uptime clock, so time the device spends in deep sleep does not count
        // toward the delay.
        HANDLER.postAtTime(action, key, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancelByKey(String key) {
        // Tokens are compared by identity, so the caller must pass the same String object it
        // posted with. A null key removes every pending callback and message on this handler.
        HANDLER.removeCallbacksAndMessages(key);
    }
}
