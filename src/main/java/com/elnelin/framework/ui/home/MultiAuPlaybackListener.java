/*
 * Keeps one list row and the activity's playback bar in step with the player: onStarted marks the
 * row's extra as the playing id, shows pause and sizes the bar to the track; onStopped and
 * onCompleted undo this, and onProgress moves the bar.
 */
package com.elnelin.framework.ui.home;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

/**
 * One per started row: view is the row's play button, switched between the pause and play images,
 * and the playback bar shows while the row plays.
 */
class MultiAuPlaybackListener implements AudioPlayer.PlayerListener {
    final ChildClickHandler handler;
    final TrackInfo model;
    final View view;

    MultiAuPlaybackListener(ChildClickHandler handler, TrackInfo model, View view) {
        this.handler = handler;
        this.model = model;
        this.view = view;
    }

    @Override
    public void onStarted() {
        MultiAuProcessActivity activity = this.handler.activity;
        activity.adapter.setPlayingId(this.model.extra);
        ((ImageView) this.view).setImageResource(android.R.drawable.ic_media_pause);
        // The max comes from the player's duration so that positions from onProgress map straight
        // onto the bar; the same number is formatted for the total label.
        activity.sbPalyProgress.setMax(activity.playerManager.getDuration());
        activity.tvAllDuration.setText(TimeFormatter.formatDuration(activity.playerManager.getDuration()));
        activity.animatePlayProgress(View.VISIBLE);
    }

    @Override
    public void onStopped() {
        // Stopping is handled exactly like reaching the end.
        onCompleted();
    }

    @Override
    public void onCompleted() {
        MultiAuProcessActivity activity = this.handler.activity;
        // The bound views are cleared once the screen is gone.
        if (!activity.isFinishing() && activity.clPlayProgress != null) {
            // An empty id clears the playing mark in the adapter, and updatePlayProgress(0)
            // rewinds the bar for the next track.
            activity.adapter.setPlayingId("");
            ((ImageView) this.view).setImageResource(android.R.drawable.ic_media_play);
            activity.animatePlayProgress(View.GONE);
            activity.updatePlayProgress(0);
        }
    }

    @Override
    public void onProgress(int position) {
        this.handler.activity.updatePlayProgress(position);
    }
}
