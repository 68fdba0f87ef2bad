/*
 * Holds mutable static choices shared by every screen for the life of the process; nothing here is
 * saved, so they start over on each launch.
 */
package config;

import app.config.AudioConfig;

/**
 * The older settings screen's output choices, kept while the program runs: the format, the bitrate
 * and the quality mode. The bitrates offered are the program's own (AudioConfig), in the same order,
 * and the starting bitrate is the one the settings hold.
 */
public final class AppConfig {
    /** The settings screen's formats, in the order of its spinner; index + 1 is the stored quality type. */
    public static String[] formatValues = {"mp3", "flac", "wav"};
    public static String format = "mp3";
    /**
     * The same array object as AudioConfig.audioBitrates, so a change to an element shows in both.
     */
    public static int[] bitrateValues = AudioConfig.audioBitrates;
    /**
     * Copied once when the class loads; later changes to AudioConfig.outputBitrateIndex do not
     * reach this field.
     */
    public static int bitrate = AudioConfig.outputBitrateIndex;
    public static int mode = 0;

    private AppConfig() {
    }
}
