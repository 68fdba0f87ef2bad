/*
 * Java bridge to a native audio library. Loading the class loads the library, getInstance hands
 * out one shared object, and each other method is implemented in native code. The effect methods
 * take a source path, a destination path and effect settings passed as strings, and return an int
 * from native code.
 */
package com.lormerix;

public final class AudioMixJni {

    static {
        // Runs once when the class is initialized, before getInstance or any native call can run;
        // if the library can't be found, loadLibrary throws UnsatisfiedLinkError and the class
        // fails to initialize.
        System.loadLibrary("AdoEffec");
    }

    /**
     * volatile makes the object written inside the synchronized block visible to threads that read
     * it on the unlocked fast path in getInstance.
     */
    public static volatile AudioMixJni instance;

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both saw null from each creating one.
     */
    public static AudioMixJni getInstance() {
        if (instance == null) {
            synchronized (AudioMixJni.class) {
                if (instance == null) {
                    instance = new AudioMixJni();
                }
            }
        }
        return instance;
    }
    /**
     * These methods take no arguments and run entirely in native code; nothing in this class
     * checks or stores what they do or return.
     */
    public native void jte();

    public native void cv();

    public native void asv();

    public native String est();

    public native String esf();

    public native String ask();
    public native String strT();
    public native String arpkn();

    public native int compareEst(String est);


    /**
     * These preset effects take only the source file and the destination file, so no tuning values
     * pass from Java.
     */
    public native int adoRecStudio( final String srcPath,  final String desPath);

    public native int adoKtv( final String srcPath,  final String desPath);

    public native int adoTheater( final String srcPath,  final String desPath);

    public native int adoConcert( final String srcPath,  final String desPath);

    public native int adoEarwax( final String srcPath,  final String desPath);

    public native int adoOops( final String srcPath,  final String desPath);

    public native int adoBar( final String srcPath,  final String desPath);

    public native int adoConcertHall( final String srcPath,  final String desPath);

    /**
     * From here on, effect settings are passed as strings rather than numbers, so callers must
     * format values as text for the native code to read.
     */
    public native int adoPad( final String srcPath,  final String desPath,  final String padLevel);

    public native int adoVol( final String srcPath,  final String desPath,  final String vollevel);

    public native int adoDelay( final String srcPath,  final String desPath,  final String sDelays);

    public native int adoEcho( final String srcPath,  final String desPath,  final String inGain,  final String outGain,  final String delays,  final String decays);

    public native int adoEchos( final String srcPath,  final String desPath,  final String sDelays,  final String sDecays,  final String lastDelay,  final String decay,
                                final String wetDry, final String feedback);

    public native int adoChorus( final String srcPath,  final String desPath,  final String sDelayPar, final String sDepthPar, final String sRatePar, final String sDecayPar,
                                 final String sWidthPar, final String sInFreqPar, final String sOutFreqPar);

    public native int adoPhaser( final String srcPath,  final String desPath,  final String sDelayPar, final String sDecayPar, final String sSpeedPar,  final String sInFreqPar, final String sOutFreqPar,
                                 final String sTypePar);

    public native int adoFlanger( final String srcPath,  final String desPath,  final String wetDryPar, final String sDepthPar, final String sRatePar, final String frec,
                         final String widthPar, final String dephshPar1, final String dephshPar2, final String outFreqPar);

    public native int adoReverb( final String srcPath,  final String desPath,  final String sReverberance,final String sHfdamping, final String sRoomscale,final String sStereoDepth,final String sPreDelay);

    public native int adoTempo( final String srcPath,  final String desPath, final String sTempo);

    public native int adoBass( final String srcPath,  final String desPath,  final String bassLevel);

    public native int adoEqualizer( final String srcPath,  final String desPath,  final String centerFrec,  final String bandwidth,final String gain);

    /**
     * Unlike the other effects, the center frequencies arrive as a String array, while bandwidth
     * and gain are single strings.
     */
    public native int adoEqualizers( final String srcPath,  final String desPath, final String[] sCenterFrec, final String fltrbandwidthate,  final String sGain);

    public native int adoLowpass( final String srcPath,  final String desPath,  final String fltrate,  final String order);

    public native int adoHighpass( final String srcPath,  final String desPath,  final String fltrate,  final String order);

    public native int adoRiaa( final String srcPath,  final String desPath);

    public native int adoTreble( final String srcPath,  final String desPath,  final String gain);

    public native int adoTremolo( final String srcPath,  final String desPath,  final String fltrate,  final String depth);

    public native int adoOverdrive( final String srcPath,  final String desPath,  final String fgain,  final String colour);

    public native int adoFade( final String srcPath,  final String desPath,  final String fadeTypeIn,  final String fadeInDuration,  final String fadeOutDuration);

    public native int adoNoisered( final String srcPath,  final String desPath,  final String sDecayPar,  final String sNoise);

    public native int adoTest( final String srcPath,  final String desPath);

    public native int adoValley( final String srcPath,  final String desPath,  final String fgain,  final String fGuide);

    /**
     * Unlike the ado methods, this takes its options as an int flags value instead of strings.
     */
    public native int reduceNoise(final String srcPath,  final String desPath, int flags);

}
