/*
 * A listener for SoundFile.create when the cut output is read back: it accepts every progress
 * report and returns false for every buffer.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.soundfile.SoundFile;

public class ProgressCallback implements SoundFile.ProgressListener {
    public final AudioCutThread cutThread;

    public ProgressCallback(AudioCutThread cutThread) {
        this.cutThread = cutThread;
    }

    @Override
    public boolean reportProgress(double d) {
        return true;
    }

    @Override
    public boolean onBuffer(byte[] buffer) {
        return false;
    }
}
