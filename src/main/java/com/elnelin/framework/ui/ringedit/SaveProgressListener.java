/*
 * Listener for reading back the saved file: it answers true to each progress report and false to
 * each buffer, ignoring their values, and never uses the save thread it holds.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.soundfile.SoundFile;

public class SaveProgressListener implements SoundFile.ProgressListener {
    public final SaveAudioThread saveThread;

    public SaveProgressListener(SaveAudioThread saveThread) {
        this.saveThread = saveThread;
    }

    @Override
    public boolean reportProgress(double fractionComplete) {
        return true;
    }

    @Override
    public boolean onBuffer(byte[] samples) {
        return false;
    }
}
