/*
 * Runs on the activity's handler after the fallback loader decodes successfully while loading is
 * still wanted, moving the activity to its stored start position.
 */
package com.elnelin.framework.ui.home;

class ApplyPositionTask implements Runnable {
    final LoadAudioFallbackThread thread;

    ApplyPositionTask(LoadAudioFallbackThread loadAudioFallbackThread) {
        this.thread = loadAudioFallbackThread;
    }

    @Override
    public void run() {
        PlayRecordActivity playRecordActivity = this.thread.activity;
        playRecordActivity.applyPosition(playRecordActivity.startPosition);
    }
}
