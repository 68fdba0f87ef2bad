/*
 * Result listener for the playback dialog. Confirming restarts playback: state is reset, a fresh
 * inner PlaybackThread replaces the old one and starts, and the player plays audioPath with a
 * state callback. Cancelling finishes the activity.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.core.audio.AudioPlayer;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;

class PlaybackDialogListener implements CommonTitleDialog.ResultListener {
    final PlayRecordActivity activity;

    PlaybackDialogListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public void onSure() {
        this.activity.resetPlayback();
        this.activity.playback = null;
        this.activity.playback = this.activity.new PlaybackThread();
        // The thread is started before the player so it is already running when playback begins.
        this.activity.playback.start();
        AudioPlayer.getInstance(this.activity).play(this.activity.audioPath, new PlaybackStateCallback(this));
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }
}
