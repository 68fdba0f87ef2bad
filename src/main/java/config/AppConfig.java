package config;

import app.config.AudioConfig;
import app.draft.FunctionType;

/**
 * The older version's screens' output choices, kept while the program runs: the settings screen's
 * format, bitrate and quality mode, the converter's output (format, sample rate, bitrate,
 * channels), the noise reduction's settings and the function the tool screens last showed. The
 * bitrates and sample rates offered are the program's own (AudioConfig), in the same order, and
 * the starting bitrate is the one the settings hold.
 */
public final class AppConfig {
    /** The settings screen's formats, in the order of its spinner; index + 1 is the stored quality type. */
    public static String[] formatValues = {"mp3", "flac", "wav"};
    public static String format = "mp3";
    public static int[] bitrateValues = AudioConfig.audioBitrates;
    public static int bitrate = AudioConfig.outputBitrateIndex;
    public static int mode = 0;

    public static FunctionType convertMode = FunctionType.FORMAT_CONVERT;
    public static String outputFormat = "mp3";
    public static int[] compressRates = AudioConfig.audioSampleRates;
    public static int compressRate = 44100;
    /** In bit/s. */
    public static int outputBitrate = 128000;
    public static int outputChannels = 2;

    private AppConfig() {
    }
}
