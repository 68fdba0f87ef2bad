/*
 * Dialog button handler that stops processing. It clears the processing flag, then cancels the
 * activity's current CancellableTask. Afterward it sets finishRequested so the activity is closed
 * later.
 */
package com.elnelin.framework.ui.ringedit;

import android.content.DialogInterface;

import com.elnelin.framework.engine.audio.CancellableTask;

class CancelTaskClickListener implements DialogInterface.OnClickListener {
  final AudioEditActivity activity;
  CancelTaskClickListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int whichButton) {
    activity.processing = false;
    CancellableTask task = activity.task;
    // Null when no task has been started, so the click just sets the flags.
    if (task != null) {
      task.cancel();
    }
    activity.finishRequested = true;
  }
}
