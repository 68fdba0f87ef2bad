/*
 * Posted by LoadAudioThread after a successful decode while loading is still wanted, and calls
 * onFileLoaded on the handler's thread.
 */
package com.elnelin.framework.ui.home;

class StartPlaybackTask implements Runnable {
    final LoadAudioThread loader;

    StartPlaybackTask(LoadAudioThread loadAudioThread) {
        this.loader = loadAudioThread;
    }

    @Override
    public void run() {
        this.loader.activity.onFileLoaded();
    }
}
