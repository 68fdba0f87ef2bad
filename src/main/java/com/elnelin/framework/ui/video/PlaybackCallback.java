/*
 * Keeps one row's play icon and the activity's progress panel in step with player events for the
 * RecordInfo it was built with. Start shows the video view, marks the row as playing, sizes the
 * seek bar to the duration and shows the panel. Completion undoes all of that, and progress events
 * are passed on to the activity.
 */
package com.elnelin.framework.ui.video;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.core.player.AudioPlayer;
import com.elnelin.framework.model.RecordInfo;
import com.elnelin.framework.utils.SystemUtils;

class PlaybackCallback implements AudioPlayer.PlayerListener {
    final ItemChildClickListener outer;
    final RecordInfo video;
    final View view;

    PlaybackCallback(ItemChildClickListener outer, RecordInfo recordInfo, View view) {
        this.outer = outer;
        this.video = recordInfo;
        this.view = view;
    }

    @Override
    public void onPlaybackStarted() {
        this.outer.activity.tevVideo.setVisibility(View.VISIBLE);
        this.outer.activity.adapter.setPlayingPath(this.video.description);
        ((ImageView) this.view).setImageResource(android.R.drawable.ic_media_pause);
        // The duration is read only after playback starts, so setSeekMax and the formatted total
        // time match the file now playing.
        this.outer.activity.pvVlPlayProgress.setSeekMax(this.outer.activity.player.getDuration());
        this.outer.activity.pvVlPlayProgress.setTotalTime(SystemUtils.formatDuration((long) this.outer.activity.player.getDuration()));
        this.outer.activity.setPlayProgressVisibility(0);
        this.outer.activity.pvVlPlayProgress.setButtonVisibility(0);
    }

    @Override
    public void onPlaybackPaused() {
        // A pause event stops the player rather than leaving it paused.
        this.outer.activity.player.stop();
    }

    @Override
    public void onPlaybackCompleted() {
        // Skips every UI reset once the activity is finishing, when its views may be going away.
        if (!this.outer.activity.isFinishing()) {
            if (this.outer.activity.tevVideo != null) {
                this.outer.activity.tevVideo.setVisibility(View.GONE);
            }
            this.outer.activity.setPlayProgressVisibility(8);
            this.outer.activity.adapter.setPlayingPath("");
            ((ImageView) this.view).setImageResource(android.R.drawable.ic_media_play);
            // Resets progress to zero so the next start begins from an empty bar.
            this.outer.activity.updateProgress(0);
            if (this.outer.activity.pvVlPlayProgress != null) {
                this.outer.activity.pvVlPlayProgress.setButtonVisibility(8);
            }
        }
    }

    @Override
    public void onProgress(int progress) {
        this.outer.activity.updateProgress(progress);
    }
}
