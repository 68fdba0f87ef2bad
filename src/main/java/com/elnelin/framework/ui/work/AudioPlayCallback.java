package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.SystemUtils;

/**
 * Player listener for audio works; it touches no surface and no row icon.
 */
class AudioPlayCallback implements AudioPlayer.PlayerListener {

    final WorkItemChildClickListener listener;

    AudioPlayCallback(WorkItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion() {
        listener.fragment.player.stop();

        if (listener
                .fragment
                .presenter
                .getPlayMode() == 1) {
            listener.fragment.player.play(listener.fragment.playingPath,
                    this);
        }
    }

    @Override
    public void onStop() {
        // All UI updates are skipped while the activity is finishing.
        if (!listener.fragment.getActivity().isFinishing()) {
            // In repeat mode the bar stays up across the stop that comes before each replay.
            if (listener.fragment.presenter.getPlayMode() != 1) {
                listener.fragment.setPlayProgress(View.GONE);
            }
            listener.fragment.musicWorkAdapter.setPlayingPath("");
            listener.fragment.updateProgress(0);
            if (listener.fragment.pvPlayProgress != null) {
                listener.fragment.pvPlayProgress.setButtonVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        listener.fragment.pvPlayProgress
                .setSeekMax(listener.fragment.player.getDuration());
        listener.fragment.pvPlayProgress.setTotalTime(SystemUtils
                .formatDuration(listener.fragment.player.getDuration()));
        // playingPath is set before play is called, so here it names this work.
        listener.fragment.musicWorkAdapter.setPlayingPath(listener.fragment.playingPath);

        listener.fragment.setPlayProgress(View.VISIBLE);
        listener.fragment.pvPlayProgress.setButtonVisibility(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updateProgress(progress);
    }
}
