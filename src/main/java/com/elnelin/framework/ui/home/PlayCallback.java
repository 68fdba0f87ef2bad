/*
 * Relays AudioPlayer events for one audition back to AudioConvertActivity through its static
 * accessors. Progress moves the seek bar and elapsed time; start sets the range and total time and
 * shows the play and wave views; stop hides them; completion stops the player.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import app.audio.player.AudioPlayer;

import com.elnelin.framework.utils.TimeFormatter;

public final class PlayCallback extends AudioPlayer.ListenerAdapter {
    public final AudioConvertActivity activity;

    @Override
    public void onProgress(int progress) {
        // Unlike the other events, this one is not skipped for a finishing activity.
        AudioConvertActivity.setPlayProgress(activity, progress);

    }

    @Override
    public void onComplete() {
        if (!activity.isFinishing()) {
            AudioConvertActivity.getAudioPlayer(activity).stopPlayback();
        }

    }

    @Override
    public void onStart() {
        if (!activity.isFinishing()) {
            // The seek bar maximum is the player's duration, so onProgress values and seekTo
            // positions share that unit.
            AudioConvertActivity.getProgressView(activity).setSeekBarMax(AudioConvertActivity.getAudioPlayer(activity).getDuration());
            AudioConvertActivity.getProgressView(activity).setTotalDuration(TimeFormatter.formatShortTime(AudioConvertActivity.getAudioPlayer(activity).getDuration()));
            AudioConvertActivity.getProgressView(activity).setAudioPlayVisible(View.VISIBLE);
            AudioConvertActivity.getProgressView(activity).setWaveVisible(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        if (!activity.isFinishing()) {
            AudioConvertActivity.getProgressView(activity).setAudioPlayVisible(View.GONE);
            AudioConvertActivity.getProgressView(activity).setWaveVisible(View.GONE);
        }

    }

    public PlayCallback(AudioConvertActivity activity) {
        super();
        this.activity = activity;
    }
}
