/*
 * Decode listener used during playback. It records the position at most every 5 ms and pushes a
 * time update to the UI thread. Decoding continues while keepPlaying is true, and each sample
 * block is queued for other code.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.codec.AudioDecoder;

class PlaybackPositionListener implements AudioDecoder.DecodeProgressListener {
    final PlayRecordActivity activity;

    PlaybackPositionListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public boolean onProgress(double d) {
        long currentMillis = this.activity.getCurrentTime();
        if (currentMillis - this.activity.lastPlaybackUpdateTime > 5) {
            this.activity.playbackSeconds = d;
            this.activity.runOnUiThread(new UpdateTimeTask(this));
            this.activity.lastPlaybackUpdateTime = currentMillis;
        }
        return this.activity.keepPlaying;
    }

    @Override
    public void onSamples(short[] sArr) {
        // Any reader of sampleQueue must lock on the same queue, since blocks are added here from
        // the decoding thread.
        synchronized (this.activity.sampleQueue) {
            this.activity.sampleQueue.add(sArr);
        }
    }
}
