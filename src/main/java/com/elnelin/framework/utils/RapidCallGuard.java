/*
 * Debounces repeated actions by comparing the clock with one shared timestamp. All three checks
 * share lastCallTime and lastCallKey, so a call with a different key, or an unkeyed call after a
 * keyed one, resets the timer and reports false. A call that reports true still moves the
 * timestamp, so taps 500 ms apart keep reporting true.
 */
package com.elnelin.framework.utils;

public final class RapidCallGuard {

    public static long lastCallTime;

    public static final RapidCallGuard INSTANCE = new RapidCallGuard();

    public static int lastCallKey = -1;

    // Returns true when called again within 800 ms of the previous call
    public static final boolean isRapidCall() {
        // -1 marks unkeyed calls. Coming after a keyed call, the timestamp is cleared, and since
        // currentTimeMillis is far larger than 800, the check returns false.
        if (lastCallKey != -1) {
            lastCallTime = 0;
        }
        lastCallKey = -1;
        long now = System.currentTimeMillis();
        boolean rapid = (now - lastCallTime) < 800;
        lastCallTime = now;
        return rapid;
    }

    public static final boolean isRapidCallForKey(int key) {
        if (lastCallKey != key) {
            lastCallTime = 0;
        }
        lastCallKey = key;
        long now = System.currentTimeMillis();
        boolean rapid = (now - lastCallTime) < 800;
        lastCallTime = now;
        return rapid;
    }

    /**
     * interval is in milliseconds. For example, with interval 300, two calls with the same key 200
     * ms apart return true for the second call, and calls 400 ms apart return false.
     */
    public static final boolean isRapidCallWithin(long interval, int key) {
        if (lastCallKey != key) {
            lastCallTime = 0;
        }
        lastCallKey = key;
        long now = System.currentTimeMillis();
        boolean rapid = (now - lastCallTime) < interval;
        lastCallTime = now;
        return rapid;
    }
}
