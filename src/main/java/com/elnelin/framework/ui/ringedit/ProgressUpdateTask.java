/*
 * Runnable that carries one player position; it writes playbackCursor, the bar's progress and its
 * elapsed-time text, then redraws the waveform frame.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.TimeFormatter;

/**
 * Moves the effect screen's playback cursor, on the waveform and on the progress bar, to the
 * player's position in milliseconds.
 */
class ProgressUpdateTask implements Runnable {
    final AudioEffectActivity activity;
    final int position;

    ProgressUpdateTask(AudioEffectActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.playbackCursor = position;
        activity.pvAePlayProgress.setSeekBarProgress(position);
        activity.pvAePlayProgress.setPlayDuration(TimeFormatter.formatShortTime(position));
        // playbackCursor is set before this call, so the frame is drawn at the new position.
        activity.updateWaveformFrame();
    }
}
