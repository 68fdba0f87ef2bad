/*
 * Handles player events for a video work and also drives the fragment's texture view and the play
 * or pause icon on the tapped item. onStart sizes the seek bar, switches the icon to pause,
 * highlights the work's path, and shows the progress panel and the video. onStop reverses each of
 * these and resets progress to 0. onCompletion replays with the fragment's surface when the play
 * mode is 1.
 */
package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

import app.draft.FileInfo;

class VideoPlayCallback implements AudioPlayer.PlayerListener {

    final WorkItemChildClickListener listener;
    /**
     * The tapped child view, which onStart and onStop cast to ImageView, so it must be one.
     */
    final View iconView;
    final FileInfo work;

    VideoPlayCallback(WorkItemChildClickListener listener, View iconView, FileInfo work) {
        this.listener = listener;
        this.iconView = iconView;
        this.work = work;
    }

    @Override
    public void onCompletion() {
        listener.fragment.audioPlayer.stop();
        // replay when the repeat mode is on
        if (listener
                .fragment
                .presenter
                .getPlayMode() == 1) {
            // Replays playingPath rather than work.filePath; the two differ if another work was
            // started since.
            listener.fragment.audioPlayer.play(listener.fragment.currentPath,
                    this,
                    listener.fragment.surface);
        }
    }

    @Override
    public void onStop() {
        // Unlike the audio callback, this hides the panel without checking the play mode or
        // whether the activity is finishing.
        listener.fragment.setPlayProgressVisibility(View.GONE);
        listener.fragment.tevWorkVideo.setVisibility(View.GONE);
        ((ImageView) iconView).setImageResource(android.R.drawable.ic_media_play);
        listener.fragment.workAdapter
                .setCurrentPath("");

        listener.fragment.updatePlayProgress(0);

        if (listener.fragment.pvPlayProgress != null) {
            listener.fragment.pvPlayProgress.setAudioPlayVisible(View.GONE);
        }
    }

    @Override
    public void onStart() {
        listener.fragment.pvPlayProgress
                .setSeekBarMax(listener.fragment.audioPlayer.getDuration());
        listener.fragment.pvPlayProgress.setTotalDuration(TimeFormatter
                .formatDuration(listener.fragment.audioPlayer.getDuration()));
        ((ImageView) iconView).setImageResource(android.R.drawable.ic_media_pause);
        // The click listener assigns this same path to currentPath just before play, so both hold
        // the path of this work at start.
        listener.fragment.workAdapter.setCurrentPath(work.filePath);

        listener.fragment.setPlayProgressVisibility(View.VISIBLE);
        listener.fragment.pvPlayProgress.setAudioPlayVisible(View.VISIBLE);
        listener.fragment.tevWorkVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updatePlayProgress(progress);
    }
}
