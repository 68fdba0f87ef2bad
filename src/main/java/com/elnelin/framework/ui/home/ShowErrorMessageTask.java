/*
 * Shows the fallback loader's prepared message through the activity's showError, paired with a
 * fresh Exception that has no message or cause.
 */
package com.elnelin.framework.ui.home;

class ShowErrorMessageTask implements Runnable {
    final LoadAudioFallbackThread thread;
    final String message;

    ShowErrorMessageTask(LoadAudioFallbackThread loadAudioFallbackThread, String message) {
        this.thread = loadAudioFallbackThread;
        this.message = message;
    }

    @Override
    public void run() {
        this.thread.activity.showError(new Exception(), this.message);
    }
}
