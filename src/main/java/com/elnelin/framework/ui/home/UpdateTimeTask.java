/*
 * Shows the playback position as minutes and seconds unless playback is paused.
 */
package com.elnelin.framework.ui.home;

class UpdateTimeTask implements Runnable {
    final PlaybackPositionListener holder;

    UpdateTimeTask(PlaybackPositionListener playbackPositionListener) {
        this.holder = playbackPositionListener;
    }

    @Override
    public void run() {
        int minutes = (int) (this.holder.activity.playbackSeconds / 60.0d);
        float seconds = (float) (this.holder.activity.playbackSeconds - ((double) (minutes * 60)));
        if (!this.holder.activity.isPaused) {
            // For 125.5 seconds, minutes is 2 and seconds is 5.5, and %05.2f pads it to width
            // five, giving "2:05.50".
            this.holder.activity.tvPlayTime.setText(String.format("%d:%05.2f", new Object[]{Integer.valueOf(minutes), Float.valueOf(seconds)}));
        }
    }
}
