/*
 * Background decoder for the activity's audio file, fed by a progress listener that can halt it.
 * Outcomes go back through fields on the activity: decoded audio and its AudioData on success, or
 * errorInfo and posted error tasks on failure. The progress dialog is dismissed on every path. A
 * successful load with loading still wanted posts StartPlaybackTask, which calls onFileLoaded.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.core.audio.AudioData;
import com.elnelin.framework.utils.codec.AudioDecoder;

class LoadAudioThread extends Thread {
    final PlayRecordActivity activity;
    final AudioDecoder.DecodeProgressListener listener;

    LoadAudioThread(PlayRecordActivity playRecordActivity, AudioDecoder.DecodeProgressListener interfaceDecodeProgressListener) {
        this.activity = playRecordActivity;
        this.listener = interfaceDecodeProgressListener;
    }

    @Override
    public void run() {
        try {
            // Blocks until decoding ends or the listener returns false.
            this.activity.decodedAudio = AudioDecoder.decode(this.activity.audioFile.getAbsolutePath(), this.listener);
            if (this.activity.decodedAudio == null) {
                this.activity.progressDialog.dismiss();
                String[] split = this.activity.audioFile.getName().toLowerCase().split("\\.");
                // The file extension is used in the message; for "clip.WAV" the lowercased split
                // gives "wav", and a name without a dot falls back to the other resource string.
                String string = split.length < 2 ? this.activity.getResources().getString(2131558677) : (this.activity.getResources().getString(2131558491) + " " + split[split.length - 1]);
                this.activity.handler.post(new LoadFailedMessageTask(this, string));
                return;
            }
            this.activity.audioData = new AudioData(this.activity.decodedAudio);
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            this.activity.errorInfo = e.toString();
            // runOnUiThread is used because tvInfo is a view and this is a worker thread.
            this.activity.runOnUiThread(new LoadErrorTextTask(this));
            this.activity.handler.post(new ShowLoadErrorTask(this, e));
            return;
        }
        this.activity.progressDialog.dismiss();
        // If the listener ended decoding early, keepLoading is false, and the activity finishes
        // only when loadCanceled is set.
        if (this.activity.keepLoading) {
            this.activity.handler.post(new StartPlaybackTask(this));
        } else if (this.activity.loadCanceled) {
            this.activity.finish();
        }
    }
}
