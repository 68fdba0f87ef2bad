/*
 * Reacts to player events for an audio item started from the works list. Start sizes the seekbar
 * to the track and shows the bar, and progress is passed to the fragment. Stop resets the bar and
 * the adapter's current path. Completion stops the player and, in single loop mode, plays
 * currentPath again with this same callback.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

class PlayAudioCallback implements AudioPlayer.PlayerListener {
    final ItemChildClickListener listener;

    PlayAudioCallback(ItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion() {
        listener.fragment.audioPlayer.stop();
        // Replay the same file in single loop mode
        if (listener.fragment.presenter.getPlayMode() == 1) {
            listener.fragment.audioPlayer.play(listener.fragment.currentPath, PlayAudioCallback.this);
        }
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updatePlayProgress(progress);

    }

    @Override
    public void onStop() {
        // Nothing is reset once the activity is finishing.
        if (listener.fragment.getActivity().isFinishing()) {
            return;
        }
        // In single loop mode the bar stays up, because onCompletion stops and immediately replays.
        if (listener.fragment.presenter.getPlayMode() != 1) {
            listener.fragment.setPlayProgressVisibility(View.GONE);
        }
        // An empty path means no row matches the playing item.
        listener.fragment.workAdapter.setCurrentPath("");
        listener.fragment.updatePlayProgress(0);
        if (listener.fragment.pvPlayProgress != null) {
            listener.fragment.pvPlayProgress.setAudioPlayVisible(View.GONE);
        }
    }

    @Override
    public void onStart() {
        // Seekbar max and progress share the player's duration unit, so a dragged value passed to
        // seekTo lands at that point in the track.
        listener.fragment.pvPlayProgress.setSeekBarMax(listener.fragment.audioPlayer.getDuration());
        listener.fragment.pvPlayProgress.setTotalDuration(TimeFormatter.formatDuration(
                listener.fragment.audioPlayer.getDuration()));
        // currentPath equals the clicked item here, because it is set just before play.
        listener.fragment.workAdapter.setCurrentPath(listener.fragment.currentPath);
        listener.fragment.setPlayProgressVisibility(View.VISIBLE);
        listener.fragment.pvPlayProgress.setAudioPlayVisible(View.VISIBLE);
    }
}
