package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.model.MediaInfo;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.SystemUtils;

/**
 * Player listener for an mp4 work. iconView is the row's play button and must be an ImageView, or
 * the icon casts throw.
 */
class VideoPlayCallback implements AudioPlayer.PlayerListener {

    final WorkItemChildClickListener listener;
    final View iconView;
    final MediaInfo work;

    VideoPlayCallback(WorkItemChildClickListener listener, View iconView, MediaInfo work) {
        this.listener = listener;
        this.iconView = iconView;
        this.work = work;
    }

    @Override
    public void onCompletion() {
        listener.fragment.player.stop();
        // replay when the repeat mode is on
        if (listener
                .fragment
                .presenter
                .getPlayMode() == 1) {
            // Replays playingPath rather than work.path; the two differ if another work was
            // started since.
            listener.fragment.player.play(listener.fragment.playingPath,
                    this,
                    listener.fragment.surface);
        }
    }

    @Override
    public void onStop() {
        listener.fragment.setPlayProgress(View.GONE);
        // The video view is hidden whenever playback stops.
        listener.fragment.tevWorkVideo.setVisibility(View.GONE);
        ((ImageView) iconView).setImageResource(android.R.drawable.ic_media_play);
        listener.fragment.musicWorkAdapter
                .setPlayingPath("");

        // Zero resets the seek bar and the elapsed time.
        listener.fragment.updateProgress(0);

        // pvPlayProgress is null once the views are unbound.
        if (listener.fragment.pvPlayProgress != null) {
            listener.fragment.pvPlayProgress.setButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Seek range and total time both come from the player's duration. Progress values and
        // seekTo use the same scale.
        listener.fragment.pvPlayProgress
                .setSeekMax(listener.fragment.player.getDuration());
        listener.fragment.pvPlayProgress.setTotalTime(SystemUtils
                .formatDuration(listener.fragment.player.getDuration()));
        ((ImageView) iconView).setImageResource(android.R.drawable.ic_media_pause);
        listener.fragment.musicWorkAdapter.setPlayingPath(work.path);

        listener.fragment.setPlayProgress(View.VISIBLE);
        listener.fragment.pvPlayProgress.setButtonVisibility(View.VISIBLE);
        listener.fragment.tevWorkVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updateProgress(progress);
    }
}
