/*
 * Worker thread that writes the slice from startMs to endMs of the activity's sound file to path,
 * reads the written file back, and reports the outcome through the activity's Handler. Loading is
 * hidden on both success and failure. Failures are split into out-of-space and general write
 * errors.
 */
package com.elnelin.framework.ui.home;

import android.os.Handler;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import java.io.File;

import com.elnelin.framework.utils.soundfile.SoundFile;

public final class WriteRecordThread extends Thread {
    private final String path;
    private final PlayRecordActivity activity;
    private final int startMs;
    private final int endMs;

    public WriteRecordThread(String path, PlayRecordActivity activity, int startMs, int endMs) {
        this.path = path;
        this.activity = activity;
        this.startMs = startMs;
        this.endMs = endMs;
    }

    @Override
    public void run() {
        final File outFile = new File(path);
        try {
            // The length passed is endMs - startMs; for example, 2000 and 5000 write 3000 starting
            // at 2000.
            PlayRecordActivity.getSoundFile(activity).writeFile(outFile, startMs, endMs - startMs);

            SaveCallback callback = new SaveCallback(activity);
            // Reading the new file back through SoundFile.create sits inside the same try, so a
            // failure there is reported like a write failure.
            SoundFile.create(path, callback);
        } catch (final Exception e) {
            activity.hideLoading();

            // An error counts as out-of-space when its message is exactly "No space left on
            // device" or when less than 100 MB of storage remains.
            if ("No space left on device".equals(e.getMessage()) || FileUtils.getAvailableStorageMb() < 100L) {
                final CharSequence finalErrorMessage = activity.getText(R.string.no_space_error);
                final Exception finalException = e;
                Runnable runnable = () -> PlayRecordActivity.showErrorText(activity, finalException, finalErrorMessage);
                // With no handler, the error is never shown.
                Handler handler = PlayRecordActivity.getHandler(activity);
                if (handler != null) {
                    handler.post(runnable);
                }
            } else {
                final CharSequence finalErrorMessage = activity.getText(R.string.write_error);
                final Exception finalException = e;
                Runnable runnable = () -> PlayRecordActivity.showErrorText(activity, finalException, finalErrorMessage);
                Handler handler = PlayRecordActivity.getHandler(activity);
                if (handler != null) {
                    handler.post(runnable);
                }
            }
            return;
        }

        activity.hideLoading();

        // onFileReady is posted to the handler rather than called on this thread, and it is
        // skipped when there is no handler.
        Runnable runnable = () -> PlayRecordActivity.onFileReady(activity, path, outFile);
        Handler handler = PlayRecordActivity.getHandler(activity);
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
