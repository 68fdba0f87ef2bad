/*
 * Maps a feature level onto seven AppConfig2 switches. All of them are first turned on. Levels 1
 * to 5 each turn off a growing set, ending with all seven at level 5, and level 6 turns off
 * everything but debug mode. Any other level, including 0, leaves every switch on.
 */
package com.elnelin.framework.utils;

import com.elnelin.framework.config.AppConfig2;

public class FeatureLevelUtils {
    public static void applyFeatureLevel(int featureLevel) {
        // Because every switch is reset to true first, a call with a lower level turns back on any
        // switches that an earlier, higher level turned off.
        AppConfig2.setShowAdvancedOptions(true);
        AppConfig2.setUseLegacyEngine(true);
        AppConfig2.setAutoPlay(true);
        AppConfig2.setKeepScreenOn(true);
        AppConfig2.setShowWaveform(true);
        AppConfig2.setVibrateOnTap(true);
        AppConfig2.setDebugMode(true);

        // Example: level 3 ends with advanced options, the legacy engine and auto-play off, while
        // keep-screen-on, waveform, vibrate and debug stay on.
        switch (featureLevel) {
            case 1:
                AppConfig2.setShowAdvancedOptions(false);
                break;
            case 2:
                AppConfig2.setShowAdvancedOptions(false);
                AppConfig2.setUseLegacyEngine(false);
                break;
            case 3:
                AppConfig2.setShowAdvancedOptions(false);
                AppConfig2.setUseLegacyEngine(false);
                AppConfig2.setAutoPlay(false);
                break;
            case 4:
                AppConfig2.setShowAdvancedOptions(false);
                AppConfig2.setUseLegacyEngine(false);
                AppConfig2.setAutoPlay(false);
                AppConfig2.setKeepScreenOn(false);
                break;
            case 5:
                AppConfig2.setShowAdvancedOptions(false);
                AppConfig2.setUseLegacyEngine(false);
                AppConfig2.setAutoPlay(false);
                AppConfig2.setKeepScreenOn(false);
                AppConfig2.setShowWaveform(false);
                AppConfig2.setVibrateOnTap(false);
                AppConfig2.setDebugMode(false);
                break;
            case 6:
                AppConfig2.setShowAdvancedOptions(false);
                AppConfig2.setUseLegacyEngine(false);
                AppConfig2.setAutoPlay(false);
                AppConfig2.setKeepScreenOn(false);
                AppConfig2.setShowWaveform(false);
                AppConfig2.setVibrateOnTap(false);
                break;
            default:
                break;
        }
    }
}
