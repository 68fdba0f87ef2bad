/*
 * Gives one shared object whose native methods run the codec. openDecd and closeDecd bracket a
 * decode; EncdInit, repeated Encd calls and EncdRelease bracket an encode; mixAdo works on decoded
 * files.
 */
package com.audio8jni;

/**
 * Calls into the native codec library libaudio8jni: decodes a song to raw PCM, encodes PCM to AAC
 * chunk by chunk, and mixes two decoded songs.
 */
public class AUDIOJNI {
    /**
     * Created on the first getInstance call and never reset in this class.
     */
    private static AUDIOJNI instance = null;

    static {
        // Loaded when the class is first initialized, before any native method can be bound. A
        // missing library throws UnsatisfiedLinkError here.
        System.loadLibrary("audio8jni");
    }

    /**
     * Synchronized, so two threads calling at once still get one instance.
     */
    public synchronized static AUDIOJNI getInstance() {
        if (null == instance) {
            instance = new AUDIOJNI();
        }
        return instance;
    }

    /**
     * Decodes the song at input into target as 16-bit stereo PCM at 44100 Hz, after 44 empty bytes
     * that a WAV header may fill. Returns 0 on success, a positive value when the song can't be
     * read.
     */
    public native int openDecd(String input, String target);

    /** Ends the decoding that openDecd began. */
    public native void closeDecd();

    /**
     * Starts an AAC encoder for 16-bit PCM with the given rate, bit rate and channel count; its
     * frames come out in the ADTS form of .aac files (the callers' format 1).
     */
    public native void EncdInit(int sampleRate, int bitRate, short channels, short format);

    /** Encodes one chunk of PCM and returns the ADTS frames that are ready (maybe none). */
    public native byte[] Encd(byte[] pcm);

    /** Stops the encoder that EncdInit started. */
    public native void EncdRelease();

    /**
     * Mixes the decoded PCM of one and two into target, each scaled by its volume (1.0 keeps it);
     * the longer one sets the length.
     */
    public native int mixAdo(String one, String two, String target, float volumeOne, float volumeTwo);
}
