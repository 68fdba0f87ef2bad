package com.elnelin.framework.config;

/**
 * Settings held for the running program. seekStepMs is how far, in milliseconds, one step of the
 * seek buttons moves playback; DialogUtils.showConfirmDialog names it in its message.
 */
public final class AppConfig2 {
    public static int seekStepMs;
    /** Interstitial ads show only while this is set (AdUtils.showInterstitialAd). */
    public static boolean isDebugMode;

    private AppConfig2() {
    }
}
