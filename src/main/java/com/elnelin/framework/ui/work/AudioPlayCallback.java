/*
 * Reacts to player events for a non-video work by updating the owning fragment's progress panel
 * and adapter highlight, reaching the fragment through the item click listener. onStart sizes the
 * seek bar and marks the playing path, and onProgress moves the bar. onStop clears both.
 * onCompletion restarts the same path when the presenter's play mode is 1.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

class AudioPlayCallback implements AudioPlayer.PlayerListener {

    final WorkItemChildClickListener listener;

    AudioPlayCallback(WorkItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion() {
        // The replay passes this same callback, so the next run repeats the same start, progress
        // and stop updates.
        listener.fragment.audioPlayer.stop();

        if (listener
                .fragment
                .presenter
                .getPlayMode() == 1) {
            listener.fragment.audioPlayer.play(listener.fragment.currentPath,
                    this);
        }
    }

    @Override
    public void onStop() {
        // Nothing is updated while the activity is finishing. In play mode 1 the progress panel is
        // left visible, but the highlight and progress are still reset.
        if (!listener.fragment.getActivity().isFinishing()) {
            if (listener.fragment.presenter.getPlayMode() != 1) {
                listener.fragment.setPlayProgressVisibility(View.GONE);
            }
            listener.fragment.workAdapter.setCurrentPath("");
            listener.fragment.updatePlayProgress(0);
            if (listener.fragment.pvPlayProgress != null) {
                listener.fragment.pvPlayProgress.setAudioPlayVisible(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        listener.fragment.pvPlayProgress
                .setSeekBarMax(listener.fragment.audioPlayer.getDuration());
        listener.fragment.pvPlayProgress.setTotalDuration(TimeFormatter
                .formatDuration(listener.fragment.audioPlayer.getDuration()));
        listener.fragment.workAdapter.setCurrentPath(listener.fragment.currentPath);

        listener.fragment.setPlayProgressVisibility(View.VISIBLE);
        listener.fragment.pvPlayProgress.setAudioPlayVisible(View.VISIBLE);
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updatePlayProgress(progress);
    }
}
