package com.elnelin.framework.config;

/**
 * Settings held for the running program. seekStepMs is how far, in milliseconds, one step of the
 * seek buttons moves playback; DialogUtils.showConfirmDialog names it in its message.
 */
public final class AppConfig2 {
    public static int seekStepMs;

    private AppConfig2() {
    }
}
