/*
 * Reacts to player events for an mp4 item, tying playback to the row's play button, the fragment's
 * TextureView and the progress bar. The clicked view is kept so start and stop can swap its icon
 * between pause and play; it is cast to ImageView each time. Completion stops the player and, in
 * single loop mode, replays currentPath on the fragment's current surface.
 */
package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

import app.draft.FileInfo;

class PlayVideoCallback implements AudioPlayer.PlayerListener {
    final ItemChildClickListener listener;
    final View view;
    final FileInfo item;

    PlayVideoCallback(ItemChildClickListener listener, View view, FileInfo item) {
        this.listener = listener;
        this.view = view;
        this.item = item;

    }

    @Override
    public void onCompletion() {
        listener.fragment.audioPlayer.stop();
        // Replay the same file in single loop mode
        if (listener.fragment.presenter.getPlayMode() == 1) {
            listener.fragment.audioPlayer.play(listener.fragment.currentPath,
                    PlayVideoCallback.this, listener.fragment.surface);
        }
    }

    @Override
    public void onProgress(int progress) {
        listener.fragment.updatePlayProgress(progress);

    }

    @Override
    public void onStop() {

        // Unlike the audio callback, stop hides the bar and the video view in every play mode.
        listener.fragment.setPlayProgressVisibility(View.GONE);
        listener.fragment.tevWorkVideo.setVisibility(View.GONE);
        ((ImageView) view).setImageResource(R.drawable.ic_play_arrow);
        listener.fragment.workAdapter.setCurrentPath("");
        listener.fragment.updatePlayProgress(0);
        if (listener.fragment.pvPlayProgress != null) {
            listener.fragment.pvPlayProgress.setAudioPlayVisible(View.GONE);
        }
    }

    @Override
    public void onStart() {

        listener.fragment.pvPlayProgress.setSeekBarMax(listener.fragment.audioPlayer.getDuration());
        listener.fragment.pvPlayProgress.setTotalDuration(TimeFormatter.formatDuration(
                listener.fragment.audioPlayer.getDuration()));
        ((ImageView) view).setImageResource(R.drawable.ic_pause);
        // The item's own path marks the playing row, not the fragment's currentPath.
        listener.fragment.workAdapter.setCurrentPath(item.filePath);
        listener.fragment.setPlayProgressVisibility(View.VISIBLE);
        listener.fragment.pvPlayProgress.setAudioPlayVisible(View.VISIBLE);
        // The TextureView, hidden since its surface became available, is shown only once playback
        // has started.
        listener.fragment.tevWorkVideo.setVisibility(View.VISIBLE);

    }
}
