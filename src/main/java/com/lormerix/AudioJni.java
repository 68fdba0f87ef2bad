/*
 * Java bridge to the native library AudioEffec, loaded once at class initialization, with a lazily
 * created shared instance whose two native methods take string arguments and return int results.
 */
package com.lormerix;

/***
 * 音频调用So库
 */
public class AudioJni {
    private static AudioJni audioJni = null;

    static {
        System.loadLibrary("AudioEffec");
    }

    public synchronized static AudioJni getInstance() {
        if (null == audioJni) {
            audioJni = new AudioJni();
        }
        return audioJni;
    }

    /*
     * 进行音效的合成
     * @input 输入的文件或者是麦克风
     * @output 输出的文件或者是扬声器
     * */
    public native int audioEffectEcho(String input,String bevoice, String output, String path, String sourcevoice,String parammeter);

    // 混响音效
    public native int audioEffectReverb(String input,String bevoice, String output);
}
