/*
 * Loads the mix file's waveform, restarts the activity's shared player on that file, and keeps
 * isPlaying and the progress view in step with the player's callbacks; position updates go through
 * postProgressUpdate rather than being applied here.
 */
package com.elnelin.framework.ui.ringedit;

import android.view.View;

import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.TimeFormatter;

/**
 * Plays the audition's mix once the presenter has made it: its waveform is shown, the progress bar
 * follows the player, and the cursor stops at the end or when playback stops.
 */
class AudioEffectStartTask implements Runnable {
    final AudioEffectActivity activity;

    AudioEffectStartTask(AudioEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity gets nothing, so no waveform load or playback starts while the
        // screen is closing.
        if (activity.isFinishing()) {
            return;
        }
        activity.loadWaveform(AppConfig2.mixFile);
        // The stop comes first, so an earlier audition has ended before the mix starts on the same
        // player.
        activity.player.stop();
        activity.player.play(AppConfig2.mixFile, new AudioPlayer.PlayerListener() {
            @Override
            public void onStart() {
                activity.isPlaying = true;
                activity.pvAePlayProgress.setVisibility(View.VISIBLE);
                // The duration is read inside onStart, so it belongs to the file just started; the
                // same value bounds the bar and fills its total-time label, so positions from
                // onProgress share its unit.
                activity.pvAePlayProgress.setSeekBarMax(activity.player.getDuration());
                activity.pvAePlayProgress.setTotalDuration(TimeFormatter.formatShortTime(activity.player.getDuration()));
            }

            @Override
            public void onProgress(int position) {
                activity.postProgressUpdate(position);
            }

            @Override
            public void onStop() {
                activity.isPlaying = false;
            }

            @Override
            public void onCompletion() {
                activity.isPlaying = false;
            }
        });
    }
}
