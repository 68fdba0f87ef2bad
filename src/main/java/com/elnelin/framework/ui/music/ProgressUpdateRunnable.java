/*
 * Applies one playback position, captured at construction, to the progress view. It sets the seek
 * bar to that value and shows it formatted by TimeFormatter, doing nothing when the progress view
 * is null.
 */
package com.elnelin.framework.ui.music;

import com.elnelin.framework.utils.TimeFormatter;

class ProgressUpdateRunnable implements Runnable {

  final MusicListActivity activity;

  final int progress;

  ProgressUpdateRunnable(MusicListActivity activity, int progress) {
    this.activity = activity;
    this.progress = progress;
  }

  @Override
  public void run() {
    if (activity.pvMlPlayProgress != null) {
      activity.pvMlPlayProgress.setSeekBarProgress(progress);
      activity.pvMlPlayProgress.setPlayDuration(TimeFormatter.formatDuration(progress));
    }
  }
}
