/*
 * Turns a pixel position picked in TrimPosDialog into the activity's end time, caps that time at
 * the waveform's zoom width, refreshes the display, and stores the rounded pixel form of the
 * capped time.
 */
package com.elnelin.framework.ui.home;

import app.audio.dialog.TrimPosDialog;

public final class PlaybackProgressListener implements TrimPosDialog.OnPositionSelectedListener {
    private final PlayRecordActivity activity;

    public PlaybackProgressListener(PlayRecordActivity activity) { this.activity = activity; }

    @Override
    public void onPositionSelected(long pos) {
        PlayRecordActivity.setEndTime(
                activity,
                PlayRecordActivity.getWaveformView(activity).pixelsToMillis((int) pos)
        );
        // Any end time above getZoomWidth() is replaced by getZoomWidth().
        if (PlayRecordActivity.getEndTime(activity) > PlayRecordActivity.getWaveformView(activity).getZoomWidth()) {
            PlayRecordActivity.setEndTime(
                    activity,
                    PlayRecordActivity.getWaveformView(activity).getZoomWidth()
            );
        }
        PlayRecordActivity.refreshDisplay(activity);
        // Converting the capped time back to pixels keeps the stored end position in line with the
        // cap rather than with the raw picked position.
        PlayRecordActivity.setEndMs(
                activity,
                (int) Math.round(PlayRecordActivity.getWaveformView(activity).millisToPixels(PlayRecordActivity.getEndTime(activity)))
        );
    }
}
