/*
 * Stops playback on the shared AudioPlayer instance and hides the play progress; 8 is the value of
 * View.GONE.
 */
package com.elnelin.framework.ui.video;

import android.view.View;

import app.audio.player.AudioPlayer;

class PlayClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    PlayClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioPlayer.getInstance().stopPlayback();
        this.activity.setPlayProgressVisibility(8);
    }
}
