package com.elnelin.framework.ui.ringedit;

import com.elnelin.R;
import com.elnelin.framework.utils.StorageUtils;

import java.io.File;

import audio.AudioTrimmer;

/**
 * Runs off the UI thread. Results reach the activity only through its handler.
 */
public class AudioCutThread extends Thread {
    public final AudioEditActivity activity;
    public final int start;
    public final int end;
    public final String path;

    public AudioCutThread(AudioEditActivity activity, String path, int start, int end) {
        this.activity = activity;
        this.path = path;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        File outFile = new File(path);

        try {
            if (AudioEditActivity.shouldSaveSelection(activity)) {
                AudioEditActivity.getAudioTrimmer(activity).saveSelection(outFile, start, end);
            }
            else {
                // saveSegment takes a length, not an end: start 1000 and end 4000 give 3000.
                AudioEditActivity.getAudioTrimmer(activity).saveSegment(outFile, start, end - start);
            }
            ProgressCallback progressCallback = new ProgressCallback(this);
            // The written file is decoded here, so a decode failure also takes the error path.
            AudioTrimmer.decodeAudio(path, progressCallback);
        }
        catch (final Exception e) {

            e.printStackTrace();

            activity.dragEndPosition();

            CharSequence message;
            // The second message is used when the exception text matches exactly or less than 100
            // MB is free. Otherwise the first is used.
            if (!"No space left on device".equals(e.getMessage()) &&
                    StorageUtils.getAvailableMegabytes() >= 100L) {
                message = activity.getResources().getText(R.string.H9);

            }
            else {
                message = activity.getResources().getText(R.string.J3);
            }
            //提示失败
            ShowErrorTask errorTask = new ShowErrorTask(this, message);
            AudioEditActivity.getHandler(activity).post(errorTask);
            // Returning here keeps a failed cut out of the path history.
            return;
        }
        activity.dragEndPosition();
        UpdateTrackTask updateTask = new UpdateTrackTask(this);
        AudioEditActivity.getHandler(activity).post(updateTask);
    }
}
