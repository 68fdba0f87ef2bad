package com.elnelin.framework.ui.home;

import sound.SoundFile;

public final class SaveCallback implements SoundFile.WriteCallback {
    private final PlayRecordActivity activity;

    public SaveCallback(PlayRecordActivity activity) { this.activity = activity; }

    @Override
    public boolean shouldContinue(double percent) { return true; }

    /**
     * Each buffer returns whatever the activity's isSuspended state is at that moment.
     */
    @Override
    public boolean writeBuffer(byte[] buffer) { return PlayRecordActivity.isSuspended(activity); }
}
