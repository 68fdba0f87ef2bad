/*
 * Reports a decode exception from the fallback loader through the activity's showError, passing
 * the caught exception together with a fixed resource text. Both locals name the same activity.
 */
package com.elnelin.framework.ui.home;

class ShowLoadErrorDialogTask implements Runnable {
    final LoadAudioFallbackThread thread;
    final Exception error;

    ShowLoadErrorDialogTask(LoadAudioFallbackThread loadAudioFallbackThread, Exception exc) {
        this.thread = loadAudioFallbackThread;
        this.error = exc;
    }

    @Override
    public void run() {
        PlayRecordActivity playRecordActivity = this.thread.activity;
        PlayRecordActivity activity = this.thread.activity;
        playRecordActivity.showError(this.error, activity.getResources().getText(2131558786));
    }
}
