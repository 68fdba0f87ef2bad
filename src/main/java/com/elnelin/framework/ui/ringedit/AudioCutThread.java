/*
 * Writes part of the activity's loaded sound file to a new path on a worker thread, then reports
 * back through the activity's handler. After the write, the output is read again with
 * SoundFile.create and a ProgressCallback. On success it posts UpdateTrackTask; on any exception
 * it posts ShowErrorTask with a message picked from the failure. Both paths dismiss the progress
 * dialog from this thread before posting.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import java.io.File;

import com.elnelin.framework.utils.soundfile.SoundFile;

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
            // endModeListener sets isZoomOn: the selection is cut out of the file. Otherwise only
            // the selection is kept.
            if (activity.isZoomOn) {
                activity.soundFile.writeRange(outFile, start, end);
            }
            else {
                // writeSegment takes a length, not an end: start 1000 and end 4000 give 3000.
                activity.soundFile.writeSegment(outFile, start, end - start);
            }
            // An exception while reading the written file back takes the same error path as a
            // failed write.
            ProgressCallback progressCallback = new ProgressCallback(this);
            SoundFile.create(path, progressCallback);
        }
        catch (final Exception e) {

            e.printStackTrace();

            activity.dismissProgress();

            CharSequence message;
            // J3 is chosen when the message is exactly "No space left on device" or free storage
            // is under 100 MB, for example 50 MB free; otherwise H9 is used.
            if (!"No space left on device".equals(e.getMessage()) &&
                    FileUtils.getAvailableStorageMb() >= 100L) {
                message = activity.getResources().getText(R.string.H9);

            }
            else {
                message = activity.getResources().getText(R.string.J3);
            }
            //提示失败
            ShowErrorTask errorTask = new ShowErrorTask(this, message);
            // The handler runs the task on the activity's looper instead of this worker thread.
            activity.handler.post(errorTask);
            return;
        }
        activity.dismissProgress();
        UpdateTrackTask updateTask = new UpdateTrackTask(this);
        activity.handler.post(updateTask);
    }
}
