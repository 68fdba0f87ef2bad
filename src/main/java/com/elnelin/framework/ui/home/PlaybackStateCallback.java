/*
 * Player state callback tied to the dialog listener that started playback. An error stops the
 * shared player. Completion marks the activity paused, clears keepPlaying so decoding stops, and
 * stops the playback thread if it has not been interrupted. Progress and pause events are ignored.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.core.audio.AudioPlayer;

class PlaybackStateCallback implements AudioPlayer.PlayerListener {
    final PlaybackDialogListener dialogListener;

    PlaybackStateCallback(PlaybackDialogListener playbackDialogListener) {
        this.dialogListener = playbackDialogListener;
    }

    @Override
    public void onError() {
        AudioPlayer.getInstance(this.dialogListener.activity).stop();
    }

    @Override
    public void onComplete() {
        this.dialogListener.activity.isPaused = true;
        this.dialogListener.activity.keepPlaying = false;
        // Skipped when there is no playback thread or its thread is already interrupted.
        if (this.dialogListener.activity.playback != null && !this.dialogListener.activity.playback.thread.isInterrupted()) {
            this.dialogListener.activity.playback.stop();
        }
    }

    @Override
    public void onProgress(int i) {}

    @Override
    public void onPause() {}
}
