/*
 * Moves the play seek bar and elapsed-time label to the given progress on the UI thread,
 * formatting it through TimeFormatter.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.TimeFormatter;

class UpdateProgressTask implements Runnable {
    final MultiAuProcessActivity activity;
    final int progress;

    UpdateProgressTask(MultiAuProcessActivity multiAuProcessActivity, int i) {
        this.activity = multiAuProcessActivity;
        this.progress = i;
    }

    @Override
    public void run() {
        // Only the seek bar is checked for null, which covers views being unbound after the screen
        // closes.
        if (this.activity.sbPalyProgress != null) {
            this.activity.sbPalyProgress.setProgress(this.progress);
            this.activity.tvPlayDuration.setText(TimeFormatter.formatDuration((long) this.progress));
        }
    }
}
