/*
 * Captures a position when built and hands it to the activity's updateSeekBar when run, so the
 * update can be queued as a Runnable.
 */
package com.elnelin.framework.ui.video;

class ProgressRunnable implements Runnable {
    final int position;
    final VideoListActivity activity;

    ProgressRunnable(VideoListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        this.activity.updateSeekBar(this.position);
    }
}
