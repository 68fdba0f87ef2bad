/*
 * Dialog button handler that clears the processing flag and cancels the current CancellableTask if
 * there is one. Unlike CancelTaskClickListener, it leaves finishRequested alone, so the activity
 * stays open.
 */
package com.elnelin.framework.ui.ringedit;

import android.content.DialogInterface;

import com.elnelin.framework.engine.audio.CancellableTask;

class DismissTaskClickListener implements DialogInterface.OnClickListener {
  final AudioEditActivity activity;
  DismissTaskClickListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int whichButton) {
    activity.processing = false;
    CancellableTask task = activity.task;
    if (task != null) {
      task.cancel();
    }
  }
}
