/*
 * Shows the fallback loader's stored error text in the activity's info label. It reads errorInfo
 * when it runs, so the field must be set before posting, as the loader does.
 */
package com.elnelin.framework.ui.home;

class SetErrorTextTask implements Runnable {
    final LoadAudioFallbackThread thread;

    SetErrorTextTask(LoadAudioFallbackThread loadAudioFallbackThread) {
        this.thread = loadAudioFallbackThread;
    }

    @Override
    public void run() {
        this.thread.activity.tvInfo.setText(this.thread.activity.errorInfo);
    }
}
