/*
 * Enumerates the audio and video editing functions: NON first, then audio tools through GUITAR,
 * then video tools from VIDEO_EXTRACT_AUDIO on. getAll hands out every constant as a fresh array,
 * so a caller can change its copy without touching other callers. The numbered notes beside some
 * constants match ordinal(), e.g. MIX is 1 and JOIN is 5.
 */
package app.draft;

public enum FunctionType {

    /**
     * Ordinal 0, so NON sits at index 0 of the getAll array.
     */
    NON,
    MIX, // 1.音乐混合
    MIX_EDIT,
    CUT_EDIT,
    ADD_EFFECT,
    JOIN, // 5.音乐拼接
    FORMAT_CONVERT, // 6.格式转换
    MULTI_FORMAT_CONVERT,//多个音频格式转换
    PAD,//8.填充
    TEMPO, // 9.调速
    OOPS,
    ADJUST_VOLUME,//调音量
    MULTI_AUDIO_VOLUME, // 多文件调音量
    REPEAT,
    SAMPLE_RATE_CHANGE, //采样率更改
    /**
     * NOISE_REDUCE at 15 matches its note's number; inserting a constant anywhere above shifts it
     * and every later ordinal.
     */
    NOISE_REDUCE, // 15.降噪
    MULTI_AU_MIX, // 16.多音频混合
    MULTI_AU_JOIN, // 17.多音频拼接
    CHANGE_TONE, // 音频升降调
    REVERSE, // 反转
    MERGE_CHANNELS, // 左右声道合并
    REMOVE_SILENCE, // 去除静音
    EARPHONES_DIFF_SOUNDS, // 左右耳分开播放
    IMPROVE_QUALITY, // 音频提高音质
    MULTI_QUALITY, // 多个音频提高音质
    MID_STAFF,
    PLAY_RECORD, //播放录音
    MULTI_TRACK,
    FADE, //渐变
    SONG_COVER, //歌曲翻唱
    EQUALIZER,
    COMPRESS_AUDIO,//压缩音频
    AI_OOPS,//消除人声
    AI_VOCAL,//提取人声背景
    INSERT_AUDIO,//插入音频片段
    LYRIC_PLAY,//滚动歌词
    SPLIT,//分割
    TEXT_AUDIO,
    AUDIO_TO_VIDEO,//音频转视频
    MUSIC_STAFF,//乐谱表
    AUDIO_MIDI,//音频MIDI
    AUDIO_TEXT,//音频文本
    STEREO_SURROUND,//立体环绕
    STEREO_SEPARATION,//立体声分离
    MULTI_TEMPO,//多个音频调速
    MULTI_NOISE_REDUCE,//批量音频降噪
    AUDIO_PURIFICATION,
    KEY_BPM,//音频BPM和调性
    DE_REVERB, // 去混响
    DE_ECHO, // 去回声
    PIANO_BASS, // 钢琴
    DRUM_OTHER, // 打击乐其他
    MIDI_2_AUDIO, // MIDI音频化
    GUITAR, // 吉他

    /**
     * First video constant, ordinal 54; the blank line only groups it for readers.
     */
    VIDEO_EXTRACT_AUDIO,//视频提取音频
    VIDEO_URL_EXTRACT_AUDIO, //视频地址提取音频
    VIDEO_AUDIO_MIX,//视频音频混合合成视频
    VIDEO_REMOVE_AUDIO,//删除视频声音
    VIDEO_ADD_AUDIO,
    VIDEO_COMPRESS, //压缩视频
    VIDEO_CUT,//裁剪视频
    VIDEO_CONVERT,
    VIDEO_AI_OOPS,//消除视频人声
    VIDEO_AI_VOCAL,//视频提取人声
    VIDEO_VOLUME,//视频调节视频音量
    VIDEO_NOISE_REDUCE,//视频降噪
    VIDEO_SPLIT,//分割视频

    /**
     * Ordinal 67; multi-file video tools and further video edits run from here to VIDEO_ROTATE at
     * 76.
     */
    MULTI_EXTRACT_AUDIO,//多视频提取音频
    MULTI_VIDEO_JOIN, // 拼接视频
    MULTI_VIDEO_CONVERT,//多视频格式转换
    VIDEO_2_GIF,//视频转gif
    VIDEO_CROP,//视频裁剪
    VIDEO_REVERSE,//视频倒放
    VIDEO_AU_PURIFICATION,
    ERASE_MARK,
    VIDEO_SPEED,//视频倍速
    /**
     * Last constant, ordinal 76, and last entry of getAll; the semicolon ends the constant list
     * before the method.
     */
    VIDEO_ROTATE;//视频旋转


    /**
     * Hand-kept copy of values(): it holds every constant in declaration order, so a new constant
     * must be added both above and here or getAll will miss it.
     */
    public static FunctionType[] getAll() {
        FunctionType[] list = {FunctionType.NON, FunctionType.MIX, FunctionType.MIX_EDIT, FunctionType.CUT_EDIT,
                FunctionType.ADD_EFFECT, FunctionType.JOIN, FunctionType.FORMAT_CONVERT, FunctionType.MULTI_FORMAT_CONVERT,
                FunctionType.PAD, FunctionType.TEMPO, FunctionType.OOPS, FunctionType.ADJUST_VOLUME, FunctionType.MULTI_AUDIO_VOLUME,
                FunctionType.REPEAT, FunctionType.SAMPLE_RATE_CHANGE, FunctionType.NOISE_REDUCE, FunctionType.MULTI_AU_MIX,
                FunctionType.MULTI_AU_JOIN, FunctionType.CHANGE_TONE, FunctionType.REVERSE, FunctionType.MERGE_CHANNELS,
                FunctionType.REMOVE_SILENCE, FunctionType.EARPHONES_DIFF_SOUNDS, FunctionType.IMPROVE_QUALITY, FunctionType.MULTI_QUALITY,
                FunctionType.MID_STAFF, FunctionType.PLAY_RECORD, FunctionType.MULTI_TRACK, FunctionType.FADE, FunctionType.SONG_COVER, FunctionType.EQUALIZER,
                FunctionType.COMPRESS_AUDIO, FunctionType.AI_OOPS, FunctionType.AI_VOCAL, FunctionType.INSERT_AUDIO, FunctionType.LYRIC_PLAY, FunctionType.SPLIT,
                FunctionType.TEXT_AUDIO, FunctionType.AUDIO_TO_VIDEO, FunctionType.MUSIC_STAFF, FunctionType.AUDIO_MIDI,
                FunctionType.AUDIO_TEXT, FunctionType.STEREO_SURROUND, FunctionType.STEREO_SEPARATION,
                FunctionType.MULTI_TEMPO, FunctionType.MULTI_NOISE_REDUCE, FunctionType.AUDIO_PURIFICATION, FunctionType.KEY_BPM, FunctionType.DE_REVERB,
                FunctionType.DE_ECHO, FunctionType.PIANO_BASS, FunctionType.DRUM_OTHER, FunctionType.MIDI_2_AUDIO, FunctionType.GUITAR,
                FunctionType.VIDEO_EXTRACT_AUDIO, FunctionType.VIDEO_URL_EXTRACT_AUDIO,
                FunctionType.VIDEO_AUDIO_MIX, FunctionType.VIDEO_REMOVE_AUDIO, FunctionType.VIDEO_ADD_AUDIO,
                FunctionType.VIDEO_COMPRESS, FunctionType.VIDEO_CUT, FunctionType.VIDEO_CONVERT,
                FunctionType.VIDEO_AI_OOPS, FunctionType.VIDEO_AI_VOCAL, FunctionType.VIDEO_VOLUME,
                FunctionType.VIDEO_NOISE_REDUCE, FunctionType.VIDEO_SPLIT, FunctionType.MULTI_EXTRACT_AUDIO,
                FunctionType.MULTI_VIDEO_JOIN, FunctionType.MULTI_VIDEO_CONVERT,
                FunctionType.VIDEO_2_GIF, FunctionType.VIDEO_CROP, FunctionType.VIDEO_REVERSE,
                FunctionType.VIDEO_AU_PURIFICATION, FunctionType.ERASE_MARK, FunctionType.VIDEO_SPEED,
                FunctionType.VIDEO_ROTATE,
        };
        // Each call builds a new array, so writes to it reach no other caller.
        return list;
    }

}
