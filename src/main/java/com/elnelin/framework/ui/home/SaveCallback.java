/*
 * Write callback used when the saved file is opened again: progress reports always answer true,
 * and each buffer answers with the activity's suspended state.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

public final class SaveCallback implements SoundFile.WriteCallback {
    private final PlayRecordActivity activity;

    public SaveCallback(PlayRecordActivity activity) { this.activity = activity; }

    @Override
    public boolean reportProgress(double percent) { return true; }

    @Override
    public boolean onBuffer(byte[] buffer) { return PlayRecordActivity.isSuspended(activity); }
}
