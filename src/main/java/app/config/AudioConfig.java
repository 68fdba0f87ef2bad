/*
 * Process-wide mutable settings for audio and video jobs: bitrate, sample-rate and encoder-preset
 * tables, file-extension lists, the current operation and effect, dozens of numeric processing
 * parameters, and a map from FunctionType to a localized label. Static initializers run top to
 * bottom, so the extension lists and the label map are filled before the settings-backed output
 * indices are read. Loading the class therefore needs AudioApplication.appContext and the settings
 * component to be ready. The fields are public, and most are volatile. volatile covers only the
 * field reference, not the contents of the lists or of eqBandArray.
 */
package app.config;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.draft.EffectType;
import app.draft.FunctionType;

/**
 * 音频配置管理类
 * <p>
 * 以静态字段保存音频与视频处理用到的各项参数、支持的格式列表，以及功能类型到显示名称的映射。
 */
public final class AudioConfig {

    // ========== 支持的音频参数 ==========

    /**
     * 支持的音频比特率
     */
    public static int[] audioBitrates = {32000, 64000, 96000, 128000, 164000, 192000, 256000, 320000};

    /**
     * 音频采样率，从高到低排列
     */
    public static int[] audioSampleRates = {192000, 96000, 88200, 48000, 44100, 32000, 22050, 16000};

    /**
     * 支持的采样率，从低到高排列
     */
    public static int[] supportedSampleRates = {8000, 11025, 16000, 22050, 44100, 48000, 88200, 96000, 192000};

    /**
     * x264 预设名称
     */
    public static String[] x264Presets = {"placebo", "veryslow", "slower", "slow", "medium", "fast", "faster", "veryfast", "superfast", "ultrafast"};

    // ========== 文件扩展名集合 ==========

    /**
     * 音频文件扩展名列表
     */
    public static List<String> audioExtensions = new ArrayList<>();

    static {
        // Entries are lowercase with no leading dot, unlike encryptedAudioExtensions, which hold
        // dotted multi-part suffixes.
        audioExtensions.add("mp3");
        audioExtensions.add("wav");
        audioExtensions.add("amr");
        audioExtensions.add("aac");
        audioExtensions.add("m4a");
        audioExtensions.add("ogg");
        audioExtensions.add("flac");
        audioExtensions.add("wma");
        audioExtensions.add("opus");
    }

    /**
     * 加密音频文件后缀列表
     */
    public static List<String> encryptedAudioExtensions = new ArrayList<>();

    static {
        // Each entry is a whole suffix that starts with a dot and ends in ".flac", so it fits a
        // test against the end of a full file name, not a comparison with a single extension. Any
        // name ending in one of these also ends in "flac", which is in audioExtensions.
        encryptedAudioExtensions.add(".mgg0.flac");
        encryptedAudioExtensions.add(".mgg1.flac");
        encryptedAudioExtensions.add(".mgg2.flac");
        encryptedAudioExtensions.add(".mflac0.flac");
        encryptedAudioExtensions.add(".mflac.flac");
        encryptedAudioExtensions.add(".kgm.flac");
        encryptedAudioExtensions.add(".kgma.flac");
        encryptedAudioExtensions.add(".kgm2.flac");
    }

    /**
     * 视频文件扩展名列表
     */
    public static List<String> videoExtensions = new ArrayList<>();

    static {
        // The 24 entries contain no duplicates, and the ArrayList keeps this insertion order. Both
        // "3gpp" and "3gp", and both "mpg" and "mpeg", are listed as separate entries.
        videoExtensions.add("mp4");
        videoExtensions.add("avi");
        videoExtensions.add("rmvb");
        videoExtensions.add("mov");
        videoExtensions.add("3gpp");
        videoExtensions.add("3gp");
        videoExtensions.add("mpg");
        videoExtensions.add("m4v");
        videoExtensions.add("mkv");
        videoExtensions.add("wmv");
        videoExtensions.add("h264");
        videoExtensions.add("flv");
        videoExtensions.add("mpeg");
        videoExtensions.add("vob");
        videoExtensions.add("ts");
        videoExtensions.add("webm");
        videoExtensions.add("asf");
        videoExtensions.add("swf");
        videoExtensions.add("f4v");
        videoExtensions.add("ogv");
        videoExtensions.add("amv");
        videoExtensions.add("rm");
        videoExtensions.add("m3u8");
        videoExtensions.add("dat");
    }

    /**
     * GIF 文件扩展名列表
     */
    public static List<String> gifExtensions = new ArrayList<>();

    static {
        // "gif" does not appear in videoExtensions; this one-entry list is the only place it is
        // held.
        gifExtensions.add("gif");
    }

    // ========== 默认值定义 ==========

    public static volatile String defaultFormatLabel = AudioApplication.appContext.getString(R.string.default_format_label);

    // ========== 操作类型到显示名称的映射 ==========

    /**
     * 功能类型到显示名称的映射表，保持插入顺序
     */
    public static Map<FunctionType, String> operationLabels = new LinkedHashMap<>();

    static {
        // This block must stay after the operationLabels declaration, because static initializers
        // run in textual order and an earlier call would put into a null map. initOperationLabels
        // also reassigns defaultFormatLabel, which its own initializer has already set.
        initOperationLabels();
    }

    // ========== 输出格式设置 ==========

    /**
     * 输出格式索引，从设置中读取
     */
    public static volatile int outputFormatIndex = AudioApplication.instance.getAppComponent().getSettings().getPrefAudioQuality();

    /**
     * 输出比特率索引，从设置中读取
     */
    public static volatile int outputBitrateIndex = AudioApplication.instance.getAppComponent().getSettings().getAudioKbps();

    /**
     * 输出采样率索引，从设置中读取
     */
    public static volatile int outputSampleRateIndex = AudioApplication.instance.getAppComponent().getSettings().getAudioRate();

    // ========== 淡入淡出设置 ==========

    public static volatile int startOffset = 0;

    /**
     * Both fade indices start at 0, as startOffset does above, and nothing in this class changes
     * them.
     */
    public static volatile int fadeInIndex = 0;

    public static volatile int fadeOutIndex = 0;

    // ========== 渲染器设置 ==========

    public static volatile EffectType effectType = EffectType.NON;

    // ========== 操作处理设置 ==========

    public static volatile FunctionType operationType = FunctionType.NON;

    public static volatile int trimStartMs = 0;

    public static volatile int trimEndMs = 0;

    /**
     * volumeGain begins a run of float parameters that default to 1.0f, the value defaultSpeed
     * below documents as unchanged speed; tempoRate shares that default.
     */
    public static volatile float volumeGain = 1.0f;

    public static volatile float tempoRate = 1.0f;

    public static volatile float leftVolume = 1.0f;

    public static volatile float rightVolume = 1.0f;

    public static volatile float bassGain = 1.0f;

    public static volatile float trebleGain = 1.0f;

    public static volatile float midGain = 1.0f;

    public static volatile float reverbLevel = 1.0f;

    public static volatile int eqPresetIndex = 0;

    public static volatile float echoDelay = 1.0f;

    public static volatile float echoDecay = 1.0f;

    /**
     * Starts at 0 while defaultRepeat further down starts at 1; they are separate fields, and
     * nothing here copies one into the other.
     */
    public static volatile int repeatCount = 0;

    public static volatile float stereoWidth = 1.0f;

    public static volatile float surroundLevel = 1.0f;

    public static volatile float noiseFloor = 1.0f;

    // ========== 混音设置 ==========

    public static volatile int mixVolumeA = 50;

    /**
     * Equal to mixVolumeA, so the two mix inputs start at the same level, 50 each.
     */
    public static volatile int mixVolumeB = 50;

    public static volatile int bufferSize = 100;

    public static volatile int silenceThresholdIndex = 0;

    public static volatile int silenceDurationIndex = 0;

    // ========== 压缩设置 ==========

    public static volatile float compressRatio = 0.8f;

    public static volatile float compressThreshold = 0.88f;

    public static volatile float compressKnee = 0.4f;

    public static volatile int qualityBitrate = 80;

    public static volatile float limiterGain = 20.0f;

    /**
     * The only negative default in this group: exactly the negation of limiterGain's 20.0f above.
     */
    public static volatile float limiterThreshold = -20.0f;

    public static volatile float attackGain = 1.0f;

    public static volatile float releaseTime = 3.5f;

    public static volatile int maxFrames = 70;

    public static volatile float noiseReduction = 0.7f;

    public static volatile float noiseMix = 0.9f;

    public static volatile float smoothing = 0.4f;

    public static volatile float crossfadeRatio = 0.25f;

    public static volatile int midiChannel = 55;

    public static volatile int channelCount = 2;

    /**
     * Holds the same "-t" string as ffmpegAudioArgs. In ffmpeg command syntax -t takes a duration
     * argument, so a value must follow wherever this string is placed.
     */
    public static volatile String ffmpegOptionPrefix = "-t";

    public static volatile int clipLength = 20;

    public static volatile float fadeVolume = 0.9f;

    public static volatile float repeatGain = 0.9f;

    public static volatile float pitchShiftMix = 0.4f;

    public static volatile float speedFactor = 0.5f;

    /**
     * With speedFactor at 0.5f, the two defaults are reciprocals: 0.5 × 2.0 = 1.0, the value given
     * to defaultSpeed.
     */
    public static volatile float maxSpeed = 2.0f;

    /**
     * A separate field from ffmpegOptionPrefix despite the equal value, so reassigning one leaves
     * the other at "-t".
     */
    public static volatile String ffmpegAudioArgs = "-t";

    public static volatile int frameSize = 20;

    public static volatile int hopSize = 20;

    public static volatile int startPosition = 0;

    public static volatile int outputChannels = 2;

    public static volatile int mixMode = 0;

    public static volatile int midiProgram = 71;

    public static volatile int midiVelocity = 25;

    public static volatile float midiPitchShift = 0.5f;

    public static volatile String waveformType = "sin";

    public static volatile String filterType = "lin";

    public static volatile float lowCutoff = 0f;

    public static volatile float lowGain = 10f;

    public static volatile float highGain = 0f;

    public static volatile boolean reverseEnabled = false;

    public static volatile float eqBandGain = 0.8f;

    public static volatile float eqQ = 0.7f;

    public static volatile float eqFrequency = 40f;

    public static volatile float eqLevel = 0.25f;

    /**
     * The int literal 63 is widened to 63.0f for this float field.
     */
    public static volatile float eqBandwidth = 63;

    public static volatile float eqGainOffset = 0.3f;

    /**
     * Equals the length of eqBandArray, but the array is sized by its own literal 10, so changing
     * bandCount does not resize it.
     */
    public static volatile int bandCount = 10;

    public static volatile int bandResolution = 10;

    public static volatile String encodingHint = "h";

    public static volatile int sampleWindow = 1000;

    public static volatile int minDuration = 5;

    public static volatile float kneeFactor = 0.5f;

    public static volatile int windowSize = 400;

    public static volatile float overlapRatio = 0.1f;

    public static volatile int gateLength = 300;

    public static volatile float gateRatio = 0.2f;

    /**
     * Java zero-fills the ten slots, so every band starts at 0.0f. Writing an element is not a
     * volatile write; only replacing the whole array is.
     */
    public static volatile float[] eqBandArray = new float[10];

    public static volatile float threshold = 0.5f;

    public static volatile int mergeMode = 0;

    /**
     * 360 degrees is a full turn, the same orientation as 0.
     */
    public static volatile int rotateDegrees = 360;

    public static volatile float volumeStep = 0.5f;

    public static volatile float smoothRatio = 0.02f;

    public static volatile int layoutId = 1;

    public static volatile int cropWidth = 200;

    public static volatile int cropHeight = 3000;

    /**
     * Declared as an int rather than a boolean; it starts at 1.
     */
    public static volatile int loopEnabled = 1;

    public static volatile float panValue = 0f;

    /**
     * 默认采样率，44100Hz
     */
    public static volatile int defaultSampleRate = 44100;

    /**
     * 默认比特率，192000
     */
    public static volatile int defaultBitrate = 192000;

    /**
     * Same 44100 as defaultSampleRate and recordSampleRate, but each is its own field, so changing
     * one leaves the others unchanged.
     */
    public static volatile int defaultMp3SampleRate = 44100;

    /**
     * Equals defaultAudioFormat and the fallback result of getOutputExtension, yet
     * getOutputExtension returns its own literal and never reads this field.
     */
    public static volatile String defaultFormat = "mp3";

    /**
     * 192000 matches defaultBitrate and is one of the entries in audioBitrates.
     */
    public static volatile int defaultWavBitrate = 192000;

    public static volatile int recordSampleRate = 44100;

    public static volatile int recordChannels = 2;

    public static volatile int recordFrameSize = 23;

    /**
     * One of the names in x264Presets: index 4, counting from "placebo" at 0.
     */
    public static volatile String defaultPreset = "medium";

    public static volatile int defaultChannelMode = 1;

    public static volatile int defaultBitsPerSample = 8;

    public static volatile float defaultVolume = 0.4f;

    public static volatile String defaultAudioFormat = "mp3";

    public static volatile int defaultMixCount = 1;

    public static volatile float volumeMixA = 1f;

    public static volatile float volumeMixB = 1f;

    public static volatile int defaultRepeat = 1;

    public static volatile float defaultFadeA = 1f;

    public static volatile float defaultFadeB = 1f;

    /**
     * The first entry of videoExtensions.
     */
    public static volatile String defaultVideoFormat = "mp4";

    /**
     * A String, unlike the int bitrates elsewhere; "320" has no unit attached, whereas
     * audioBitrates holds full values such as 320000.
     */
    public static volatile String defaultVideoBitrate = "320";

    /**
     * 默认速度，1.0 为原速
     */
    public static volatile float defaultSpeed = 1.0f;

    /**
     * defaultTrack and defaultStereo below are ints that both start at 1.
     */
    public static volatile int defaultTrack = 1;

    public static volatile int defaultStereo = 1;

    /**
     * 生成参数字符串，格式为"lowGain@highGain"
     *
     * @return 格式化的参数字符串
     */
    public static String getVolumeParamString(){
        // Each float is converted with Java's float-to-string rules, so whole values gain ".0" and
        // very small ones switch to exponent form; lowGain = 1e-5f, for example, prints as
        // "1.0E-5". The method reads lowGain and highGain only, not volumeGain.
        return lowGain+"@"+ highGain;
    }

    /**
     * 根据输出格式索引返回文件扩展名：2 为 flac，3 为 wav，其余为 mp3
     *
     * @return 输出文件的扩展名
     */
    public static String getOutputExtension(){
        // Case 1 and the default branch both return "mp3", so 0, negatives and any index above 3
        // give mp3 as well. Example: a stored preference of 3 in outputFormatIndex yields "wav".
        // The volatile field is read once per call, so a concurrent change affects only later
        // calls.
        switch (AudioConfig.outputFormatIndex){
            case 1:
                return "mp3";
            case 2:
                return "flac";
            case 3:
                return "wav";
            default:
                return "mp3";
        }
    }

    /**
     * 填充功能类型到显示名称的映射，并重新读取默认格式标签
     */
    public static void initOperationLabels() {
        // Each put replaces any earlier label for its key, so a repeat call re-reads every string
        // from appContext. A LinkedHashMap in insertion order keeps an existing key in its first
        // position when it is put again, so the order set on the first call never changes.
        operationLabels.put(FunctionType.MIX, AudioApplication.appContext.getString(R.string.func_mix));
        operationLabels.put(FunctionType.MIX_EDIT, AudioApplication.appContext.getString(R.string.func_mix_edit));
        operationLabels.put(FunctionType.CUT_EDIT, AudioApplication.appContext.getString(R.string.func_cut_edit));
        operationLabels.put(FunctionType.ADD_EFFECT, AudioApplication.appContext.getString(R.string.func_add_effect));
        operationLabels.put(FunctionType.MULTI_AU_JOIN, AudioApplication.appContext.getString(R.string.func_multi_au_join));
        operationLabels.put(FunctionType.JOIN, AudioApplication.appContext.getString(R.string.func_join));
        operationLabels.put(FunctionType.FORMAT_CONVERT, AudioApplication.appContext.getString(R.string.func_format_convert));
        operationLabels.put(FunctionType.PAD, AudioApplication.appContext.getString(R.string.func_pad));
        operationLabels.put(FunctionType.TEMPO, AudioApplication.appContext.getString(R.string.func_tempo));
        operationLabels.put(FunctionType.SAMPLE_RATE_CHANGE, AudioApplication.appContext.getString(R.string.func_sample_rate_change));
        operationLabels.put(FunctionType.NOISE_REDUCE, AudioApplication.appContext.getString(R.string.func_noise_reduce));
        operationLabels.put(FunctionType.MULTI_AU_MIX, AudioApplication.appContext.getString(R.string.func_multi_au_mix));
        operationLabels.put(FunctionType.CHANGE_TONE, AudioApplication.appContext.getString(R.string.func_change_tone));
        operationLabels.put(FunctionType.REVERSE, AudioApplication.appContext.getString(R.string.func_reverse));
        operationLabels.put(FunctionType.MERGE_CHANNELS, AudioApplication.appContext.getString(R.string.func_merge_channels));
        operationLabels.put(FunctionType.PLAY_RECORD, AudioApplication.appContext.getString(R.string.func_play_record));
        operationLabels.put(FunctionType.REPEAT, AudioApplication.appContext.getString(R.string.func_repeat));
        operationLabels.put(FunctionType.REMOVE_SILENCE, AudioApplication.appContext.getString(R.string.func_remove_silence));
        operationLabels.put(FunctionType.EARPHONES_DIFF_SOUNDS, AudioApplication.appContext.getString(R.string.func_earphones_diff_sounds));
        operationLabels.put(FunctionType.IMPROVE_QUALITY, AudioApplication.appContext.getString(R.string.func_improve_quality));
        operationLabels.put(FunctionType.FADE, AudioApplication.appContext.getString(R.string.func_fade));
        operationLabels.put(FunctionType.MULTI_FORMAT_CONVERT, AudioApplication.appContext.getString(R.string.func_multi_format_convert));
        operationLabels.put(FunctionType.SONG_COVER, AudioApplication.appContext.getString(R.string.func_song_cover));
        operationLabels.put(FunctionType.EQUALIZER, AudioApplication.appContext.getString(R.string.func_equalizer));
        operationLabels.put(FunctionType.COMPRESS_AUDIO, AudioApplication.appContext.getString(R.string.func_compress_audio));
        operationLabels.put(FunctionType.AI_OOPS, AudioApplication.appContext.getString(R.string.func_ai_oops));
        operationLabels.put(FunctionType.AI_VOCAL, AudioApplication.appContext.getString(R.string.func_ai_vocal));
        operationLabels.put(FunctionType.OOPS, AudioApplication.appContext.getString(R.string.func_oops));
        operationLabels.put(FunctionType.INSERT_AUDIO, AudioApplication.appContext.getString(R.string.func_insert_audio));
        operationLabels.put(FunctionType.MULTI_AUDIO_VOLUME, AudioApplication.appContext.getString(R.string.func_multi_audio_volume));
        operationLabels.put(FunctionType.ADJUST_VOLUME, AudioApplication.appContext.getString(R.string.func_adjust_volume));
        operationLabels.put(FunctionType.MULTI_QUALITY, AudioApplication.appContext.getString(R.string.func_multi_quality));
        operationLabels.put(FunctionType.MULTI_TRACK, AudioApplication.appContext.getString(R.string.func_multi_track));
        operationLabels.put(FunctionType.SPLIT, AudioApplication.appContext.getString(R.string.func_split));
        operationLabels.put(FunctionType.TEXT_AUDIO, AudioApplication.appContext.getString(R.string.func_text_audio));
        operationLabels.put(FunctionType.AUDIO_TO_VIDEO, AudioApplication.appContext.getString(R.string.func_audio_to_video));
        operationLabels.put(FunctionType.MUSIC_STAFF, AudioApplication.appContext.getString(R.string.func_music_staff));
        operationLabels.put(FunctionType.AUDIO_MIDI, AudioApplication.appContext.getString(R.string.func_audio_midi));
        operationLabels.put(FunctionType.STEREO_SURROUND, AudioApplication.appContext.getString(R.string.func_stereo_surround));
        operationLabels.put(FunctionType.MULTI_TEMPO, AudioApplication.appContext.getString(R.string.func_multi_tempo));
        operationLabels.put(FunctionType.MULTI_NOISE_REDUCE, AudioApplication.appContext.getString(R.string.func_multi_noise_reduce));
        operationLabels.put(FunctionType.MIDI_2_AUDIO, AudioApplication.appContext.getString(R.string.func_midi_2_audio));
        operationLabels.put(FunctionType.VIDEO_EXTRACT_AUDIO, AudioApplication.appContext.getString(R.string.func_video_extract_audio));
        operationLabels.put(FunctionType.VIDEO_URL_EXTRACT_AUDIO, AudioApplication.appContext.getString(R.string.func_video_url_extract_audio));
        operationLabels.put(FunctionType.VIDEO_AUDIO_MIX, AudioApplication.appContext.getString(R.string.func_video_audio_mix));
        operationLabels.put(FunctionType.VIDEO_REMOVE_AUDIO, AudioApplication.appContext.getString(R.string.func_video_remove_audio));
        operationLabels.put(FunctionType.VIDEO_ADD_AUDIO, AudioApplication.appContext.getString(R.string.func_video_add_audio));
        operationLabels.put(FunctionType.VIDEO_COMPRESS, AudioApplication.appContext.getString(R.string.func_video_compress));
        operationLabels.put(FunctionType.VIDEO_CUT, AudioApplication.appContext.getString(R.string.func_video_cut));
        operationLabels.put(FunctionType.VIDEO_CONVERT, AudioApplication.appContext.getString(R.string.func_video_convert));
        // Uses the same string resource as AI_OOPS, so both keys show one label; VIDEO_AI_VOCAL
        // likewise reuses the AI_VOCAL resource.
        operationLabels.put(FunctionType.VIDEO_AI_OOPS, AudioApplication.appContext.getString(R.string.func_ai_oops));
        operationLabels.put(FunctionType.VIDEO_AI_VOCAL, AudioApplication.appContext.getString(R.string.func_ai_vocal));
        operationLabels.put(FunctionType.VIDEO_VOLUME, AudioApplication.appContext.getString(R.string.func_video_volume));
        operationLabels.put(FunctionType.VIDEO_NOISE_REDUCE, AudioApplication.appContext.getString(R.string.func_video_noise_reduce));
        operationLabels.put(FunctionType.VIDEO_SPLIT, AudioApplication.appContext.getString(R.string.func_video_split));
        operationLabels.put(FunctionType.MULTI_EXTRACT_AUDIO, AudioApplication.appContext.getString(R.string.func_multi_extract_audio));
        operationLabels.put(FunctionType.MULTI_VIDEO_JOIN, AudioApplication.appContext.getString(R.string.func_multi_video_join));
        operationLabels.put(FunctionType.MULTI_VIDEO_CONVERT, AudioApplication.appContext.getString(R.string.func_multi_video_convert));
        operationLabels.put(FunctionType.VIDEO_2_GIF, AudioApplication.appContext.getString(R.string.func_video_2_gif));
        operationLabels.put(FunctionType.VIDEO_CROP, AudioApplication.appContext.getString(R.string.func_video_crop));
        operationLabels.put(FunctionType.VIDEO_REVERSE, AudioApplication.appContext.getString(R.string.func_video_reverse));
        operationLabels.put(FunctionType.VIDEO_AU_PURIFICATION, AudioApplication.appContext.getString(R.string.func_video_au_purification));
        operationLabels.put(FunctionType.ERASE_MARK, AudioApplication.appContext.getString(R.string.func_erase_mark));
        operationLabels.put(FunctionType.VIDEO_SPEED, AudioApplication.appContext.getString(R.string.func_video_speed));
        operationLabels.put(FunctionType.VIDEO_ROTATE, AudioApplication.appContext.getString(R.string.func_video_rotate));
        // On a later call this keeps defaultFormatLabel in step with the refreshed labels; during
        // class init it repeats the value already assigned by the field's declaration.
        defaultFormatLabel = AudioApplication.appContext.getString(R.string.default_format_label);
    }
}
