/*
 * Writes part of the activity's sound file to a path on a worker thread, then reads the written
 * file back through SoundFile.create. Either way it dismisses the progress display and posts a
 * follow-up task to the activity's handler: FinishSaveRunnable to switch to the new file, or
 * ShowErrorRunnable with a message.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.FileUtils;

import com.elnelin.framework.utils.soundfile.SoundFile;

import java.io.File;

public class SaveAudioThread extends Thread {

    public final AudioEditActivity activity;
    public final String path;
    public final int startPos;
    public final int endPos;

    public SaveAudioThread(AudioEditActivity activity, String path, int startPos, int endPos) {
        this.activity = activity;
        this.path = path;
        this.startPos = startPos;
        this.endPos = endPos;
    }

    @Override
    public void run() {
        File outFile = new File(path);
        try {
            // writeRange cuts frames startPos to endPos out, writeSegment writes them (it takes a
            // length): start 100 and end 400 drop or keep those 300 frames.
            if (activity.isTouchDragging) {
                activity.soundFile.writeRange(outFile, startPos, endPos);
            } else {
                activity.soundFile.writeSegment(outFile, startPos, endPos - startPos);
            }

            // The read-back sits inside the same try, so a saved file that fails to load takes the
            // same error path as a failed write.
            SaveProgressListener listener = new SaveProgressListener(SaveAudioThread.this);
            SoundFile.create(path, listener);
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissProgress();

            CharSequence message;
            // The second text is chosen when the error message is exactly "No space left on
            // device" or less than 100 MB is free; for example, 40 MB free selects it even for an
            // unrelated error.
            if (!"No space left on device".equals(e.getMessage()) && FileUtils.getAvailableStorageMb() >= 100L) {
                message = activity.getResources().getText(2131887236);
            } else {
                message = activity.getResources().getText(2131886734);
            }

            ShowErrorRunnable showErrorRunnable = new ShowErrorRunnable(SaveAudioThread.this, message);
            activity.handler.post(showErrorRunnable);
            return;
        }

        activity.dismissProgress();
        FinishSaveRunnable finishSaveRunnable = new FinishSaveRunnable(SaveAudioThread.this);
        activity.handler.post(finishSaveRunnable);
    }
}
