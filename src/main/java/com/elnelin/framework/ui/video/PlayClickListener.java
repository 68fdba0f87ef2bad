package com.elnelin.framework.ui.video;

import android.view.View;

import com.elnelin.framework.core.player.AudioPlayer;

/**
 * The progress bar's button stops the player outright and hides the bar; 8 is View.GONE.
 */
class PlayClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    PlayClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AudioPlayer.getInstance(this.activity).stop();
        this.activity.setPlayProgressVisibility(8);
    }
}
