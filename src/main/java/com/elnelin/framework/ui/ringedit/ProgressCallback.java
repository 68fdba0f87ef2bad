package com.elnelin.framework.ui.ringedit;

import audio.AudioTrimmer;

public class ProgressCallback implements AudioTrimmer.AudioProgressListener {
    public final AudioCutThread cutThread;

    public ProgressCallback(AudioCutThread cutThread) {
        this.cutThread = cutThread;
    }

    /**
     * Every progress value is accepted with true, and nothing is shown while decoding.
     */
    @Override
    public boolean onProgress(double d) {
        return true;
    }

    @Override
    public boolean onBuffer(byte[] buffer) {
        return false;
    }
}
