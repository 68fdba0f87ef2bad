/*
 * Relays playback events from PlaybackManager into an AudioFunc2Activity, reading and writing its
 * playing flag, stored play position, player and views through static accessors. onStart seeks the
 * player to the stored position and sizes the seek bar and duration text from the player's
 * duration. onProgress keeps the stored position, progress display and waveform marker in step.
 * onCompletion resets the position to 0 and pauses, and onDetach hides the playback views.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

import media.PlaybackManager;

import app.util.TimeFormat;

/**
 * 播放处理结果时的回调，同时更新波形上的播放位置
 */
public class OutputPlaybackListener implements PlaybackManager.PlaybackListener {

    /**
     * The activity whose state every callback reads and writes.
     */
    public final AudioFunc2Activity activity;

    public OutputPlaybackListener(AudioFunc2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        if (activity.isFinishing()) {
            return;
        }
        AudioFunc2Activity.setPlaying(activity, false);
        // Resetting here makes the next onStart seek back to the beginning, since onStart seeks to
        // this stored position.
        AudioFunc2Activity.setPlayPosition(activity, 0);
        AudioFunc2Activity.getPlayer(activity).pause();
    }

    @Override
    public void onProgress(int position) {
        AudioFunc2Activity.setPlayPosition(activity, position);
        AudioFunc2Activity.updateProgress(activity, position);
        AudioFunc2Activity.getPlayTrackView(activity).setPlayPos(position);
    }

    @Override
    public void onDetach() {
        if (activity.isFinishing()) {
            return;
        }
        AudioFunc2Activity.setPlaying(activity, false);
        // The progress view may be null here, so it is checked before both views are hidden.
        if (AudioFunc2Activity.getPlayProgressView(activity) != null) {
            AudioFunc2Activity.getPlayProgressView(activity).setAudioPlayVisible(View.GONE);
            AudioFunc2Activity.getPlayProgressView(activity).setWaveVisible(View.GONE);
        }
        AudioFunc2Activity.getPlayButton(activity).setVisibility(View.GONE);
        AudioFunc2Activity.getPlaceholderView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        if (activity.isFinishing()) {
            return;
        }
        // Toggles the flag rather than setting it, so false becomes true and true becomes false.
        AudioFunc2Activity.setPlaying(activity, !AudioFunc2Activity.isPlaying(activity));
        AudioFunc2Activity.getPlayer(activity).seekTo(AudioFunc2Activity.getPlayPosition(activity));
        AudioFunc2Activity.getPlayProgressView(activity).setSeekBarMax(AudioFunc2Activity.getPlayer(activity).getDuration());
        AudioFunc2Activity.getPlayProgressView(activity).setTotalDuration(TimeFormat.formatMinutesSeconds(AudioFunc2Activity.getPlayer(activity).getDuration()));
        AudioFunc2Activity.getPlayProgressView(activity).setAudioPlayVisible(View.VISIBLE);
        AudioFunc2Activity.getPlayProgressView(activity).setWaveVisible(View.VISIBLE);
    }
}
