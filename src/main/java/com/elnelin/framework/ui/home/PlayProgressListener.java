/*
 * Decode progress listener for loading: it moves the progress dialog at most once per 100 ms and
 * keeps decoding only while keepLoading is true. Sample blocks are ignored.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.codec.AudioDecoder;

class PlayProgressListener implements AudioDecoder.DecodeProgressListener {
    final PlayRecordActivity activity;

    PlayProgressListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public boolean onProgress(double d) {
        long currentMillis = this.activity.getCurrentTime();
        if (currentMillis - this.activity.lastProgressUpdateTime > 100) {
            // The fraction is scaled by the dialog's maximum; with a max of 100 and d of 0.42 the
            // bar shows 42.
            this.activity.progressDialog.setProgress((int) (((double) this.activity.progressDialog.getMax()) * d));
            this.activity.lastProgressUpdateTime = currentMillis;
        }
        return this.activity.keepLoading;
    }

    @Override
    public void onSamples(short[] sArr) {}
}
