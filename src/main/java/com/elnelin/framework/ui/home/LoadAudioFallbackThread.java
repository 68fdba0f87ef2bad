/*
 * Decodes the activity's audio file on a background thread and reports progress and cancellation
 * through the listener it is given. Results and failures go back through the activity's fields. On
 * success the decoded audio is wrapped in AudioData, and a position task is posted if loading is
 * still wanted. A null result or an exception dismisses the progress dialog and posts an error to
 * the UI thread instead.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.core.audio.AudioData;
import com.elnelin.framework.utils.codec.AudioDecoder;

class LoadAudioFallbackThread extends Thread {
    final PlayRecordActivity activity;
    final AudioDecoder.DecodeProgressListener listener;

    LoadAudioFallbackThread(PlayRecordActivity playRecordActivity, AudioDecoder.DecodeProgressListener interfaceDecodeProgressListener) {
        this.activity = playRecordActivity;
        this.listener = interfaceDecodeProgressListener;
    }

    @Override
    public void run() {
        try {
            // The listener's onProgress return value can stop this call early; the stored result
            // may then be null.
            this.activity.decodedAudio = AudioDecoder.decode(this.activity.audioFile.getAbsolutePath(), this.listener);
            if (this.activity.decodedAudio == null) {
                this.activity.progressDialog.dismiss();
                String[] split = this.activity.audioFile.getName().toLowerCase().split("\\.");
                // "song.mp3" splits into two parts, so the message is one resource string plus "
                // mp3"; a name with no dot yields one part and the other string.
                String charSequenceError = split.length < 2 ? this.activity.getResources().getString(2131558677) : (this.activity.getResources().getString(2131558491) + " " + split[split.length - 1]);
                this.activity.handler.post(new ShowErrorMessageTask(this, charSequenceError));
                return;
            }
            this.activity.audioData = new AudioData(this.activity.decodedAudio);
        } catch (Exception e) {
            this.activity.progressDialog.dismiss();
            e.printStackTrace();
            // Stored on the activity so SetErrorTextTask can read it once it runs on the UI
            // thread.
            this.activity.errorInfo = e.toString();
            this.activity.runOnUiThread(new SetErrorTextTask(this));
            this.activity.handler.post(new ShowLoadErrorDialogTask(this, e));
            return;
        }
        this.activity.progressDialog.dismiss();
        // A false keepLoading means decoding was stopped from outside; only then does loadCanceled
        // finish the activity, otherwise the screen stays open with nothing posted.
        if (this.activity.keepLoading) {
            this.activity.handler.post(new ApplyPositionTask(this));
        } else if (this.activity.loadCanceled) {
            this.activity.finish();
        }
    }
}
