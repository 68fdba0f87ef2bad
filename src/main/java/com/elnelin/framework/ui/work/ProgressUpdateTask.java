/*
 * Holds one progress value and, when run, writes it to the fragment's seek bar and formatted
 * elapsed-time label. It does nothing if the progress view reference is null.
 */
package com.elnelin.framework.ui.work;

import com.elnelin.framework.utils.TimeFormatter;

class ProgressUpdateTask implements Runnable {

    final MusicWorkFragment fragment;
    final int progress;

    ProgressUpdateTask(MusicWorkFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (fragment.pvPlayProgress != null) {
            fragment.pvPlayProgress.setSeekBarProgress(progress);
            fragment.pvPlayProgress
                    .setPlayDuration(TimeFormatter.formatDuration(progress));
        }
    }
}
