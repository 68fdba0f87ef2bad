package com.elnelin.framework.ui.home;

/**
 * Reports a decode exception from LoadAudioThread through the activity's showError with a fixed
 * resource text. The field named activity holds the loader thread, not the activity.
 */
class ShowLoadErrorTask implements Runnable {
    final LoadAudioThread activity;
    final Exception error;

    ShowLoadErrorTask(LoadAudioThread loadAudioThread, Exception exc) {
        this.activity = loadAudioThread;
        this.error = exc;
    }

    @Override
    public void run() {
        PlayRecordActivity playRecordActivity = this.activity.activity;
        PlayRecordActivity activity = this.activity.activity;
        playRecordActivity.showError(this.error, activity.getResources().getText(2131558786));
    }
}
