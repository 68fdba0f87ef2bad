/*
 * Process-wide static playback state, shared across threads through volatile fields. Volatile
 * covers only each array reference, not its elements. Both equalizer arrays take their length from
 * bandCount once at class load, so later changes to bandCount leave them at 5.
 */
package app.audio.player;

import java.util.ArrayList;

/**
 * 播放配置.
 */
public class PlaybackSettings {


    public static volatile float volumeLeft = 1.0f;
    public static volatile float volumeRight = 1.0f;
    public static volatile boolean enabled = false;
    public static volatile int selectedEffect = -1;
    public static volatile short effectLevelA = 0;
    public static volatile short effectLevelB = 0;

    public static volatile int bandCount = 5;
    public static volatile int[] equalizerGains = new int[bandCount];
    public static volatile int[] equalizerLevels = new int[bandCount];
    public static volatile ArrayList<String> pathList = new ArrayList<>();

    public static volatile short minLevel = 0;
    public static volatile short maxLevel = 52;

}
