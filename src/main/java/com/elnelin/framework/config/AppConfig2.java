/*
 * Static fields with no initializers, so each starts at 0, false or null until set. The private
 * constructor stops instances from being made.
 */
package com.elnelin.framework.config;

/**
 * Settings held for the running program. seekStepMs is how far, in milliseconds, one step of the
 * seek buttons moves playback; DialogUtils.showConfirmDialog names it in its message.
 */
public final class AppConfig2 {
    /**
     * Stays 0 until some code assigns it.
     */
    public static int seekStepMs;
    /** Interstitial ads show only while this is set (AdUtils.showInterstitialAd). */
    public static boolean isDebugMode;
    /**
     * The older effect screen's temporary files, named by its presenter: the source decoded to WAV
     * (sourceOneFile) and the mix it plays and saves. The screen deletes all five when it closes;
     * nothing writes the other three now.
     */
    public static String sourceOneFile;
    public static String sourceTwoFile;
    public static String sourceThreeFile;
    public static String sourceFourFile;
    public static String mixFile;

    private AppConfig2() {
    }
}
