/*
 * Relays AudioPlayer playback events for the audition into FormatConvertActivity's progress view
 * through the activity's static accessors. Start sets the seek bar maximum and total time from the
 * player's duration and shows the play and wave views (0 is View.VISIBLE); stop hides them (8 is
 * View.GONE); completion stops the player. Start, stop and complete do nothing once the activity
 * is finishing, while progress updates are always forwarded.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.mvp.player.AudioPlayer;

import com.elnelin.framework.ui.widget.PlayProgressView;
import com.elnelin.framework.utils.TimeFormatter;

public final class PlaybackCallback
extends AudioPlayer.PlaybackListener {
    private final FormatConvertActivity activity;

    public PlaybackCallback(FormatConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayProgress(int curPosition) {
        FormatConvertActivity.updatePlayProgress(this.activity, curPosition);
    }

    @Override
    public void onPlayStarted() {
        // Skips view updates once the activity is finishing, since playback events can arrive
        // after finish.
        if (this.activity.isFinishing()) {
            return;
        }
        FormatConvertActivity.getCompressProgressView(this.activity).setSeekBarMax(FormatConvertActivity.getPlayer(this.activity).getDuration());
        FormatConvertActivity.getCompressProgressView(this.activity).setTotalDuration(TimeFormatter.formatTime(FormatConvertActivity.getPlayer(this.activity).getDuration()));
        FormatConvertActivity.getCompressProgressView(this.activity).setAudioPlayVisible(0);
        FormatConvertActivity.getCompressProgressView(this.activity).setWaveVisible(0);
    }

    @Override
    public void onPlayStopped() {
        if (this.activity.isFinishing()) {
            return;
        }
        PlayProgressView progressView = FormatConvertActivity.getCompressProgressView(this.activity);
        progressView.setAudioPlayVisible(8);
        FormatConvertActivity.getCompressProgressView(this.activity).setWaveVisible(8);
    }

    @Override
    public void onPlayComplete() {
        if (this.activity.isFinishing()) {
            return;
        }
        // Completion stops the player explicitly, so the stopped-state handling follows the end of
        // the file.
        AudioPlayer player = FormatConvertActivity.getPlayer(this.activity);
        if (player != null) {
            player.stop();
        }
    }
}
