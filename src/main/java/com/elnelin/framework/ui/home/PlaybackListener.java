/*
 * Handles player callbacks for the processed output that loadAudio prepares. Each callback reaches
 * the activity's fields through its static accessors. Progress updates playPosition, the progress
 * bar and the track's play position; completion resets to the start; error hides the playback
 * controls; prepare toggles playing, resumes at playPosition and sets the duration.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import com.elnelin.framework.utils.TimeFormatter;

import com.elnelin.framework.mvp.player.AudioPlayer;

public class PlaybackListener implements AudioPlayer.PlayerListener {
    /**
     * Activity whose state each callback changes; every callback but onProgress first checks
     * isFinishing.
     */
    public final AudioFunc2Activity activity;

    public PlaybackListener(AudioFunc2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        if (!this.activity.isFinishing()) {
            AudioFunc2Activity.setPlaying(this.activity, false);
            AudioFunc2Activity.setPlayPosition(this.activity, 0);
            AudioFunc2Activity.getPlayer(this.activity).stop();
        }

    }

    @Override
    public void onProgress(int position) {
        // Runs without the isFinishing check, so progress still updates while the screen is
        // finishing.
        AudioFunc2Activity.setPlayPosition(this.activity, position);
        AudioFunc2Activity.runUpdateProgressBar(this.activity, position);
        AudioFunc2Activity.getTrackView(this.activity).setPlayPos(position);
    }

    @Override
    public void onError() {
        if (!this.activity.isFinishing()) {
            AudioFunc2Activity.setPlaying(this.activity, false);
            if (AudioFunc2Activity.getProgressView(this.activity) != null) {
                AudioFunc2Activity.getProgressView(this.activity).setAudioPlayVisible(8);
                AudioFunc2Activity.getProgressView(this.activity).setWaveVisible(8);
            }

            // Unlike the listener in prepareAndPlay, an output error also hides the touch button
            // and content view.
            AudioFunc2Activity.getTouchButton(this.activity).setVisibility(View.GONE);
            AudioFunc2Activity.getContentView(this.activity).setVisibility(View.GONE);
        }

    }

    @Override
    public void onPrepared() {
        if (!this.activity.isFinishing()) {
            // Flips playing rather than setting it, the same as the listener in prepareAndPlay.
            AudioFunc2Activity.setPlaying(this.activity, !AudioFunc2Activity.isPlaying(this.activity));
            AudioFunc2Activity.getPlayer(this.activity).seekTo(AudioFunc2Activity.getPlayPosition(this.activity));
            AudioFunc2Activity.getProgressView(this.activity).setSeekBarMax(AudioFunc2Activity.getPlayer(this.activity).getDuration());
            AudioFunc2Activity.getProgressView(this.activity).setTotalDuration(TimeFormatter.format(AudioFunc2Activity.getPlayer(this.activity).getDuration()));
            AudioFunc2Activity.getProgressView(this.activity).setAudioPlayVisible(View.VISIBLE);
            AudioFunc2Activity.getProgressView(this.activity).setWaveVisible(View.VISIBLE);
        }

    }
}
