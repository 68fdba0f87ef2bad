/*
 * Reacts to a dialog being cancelled. Clearing continueDecoding makes
 * ProgressListener.updateProgress return false, and setting finishRequested lets AudioLoaderThread
 * close the activity.
 */
package com.elnelin.framework.ui.ringedit;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
  final AudioEditActivity activity;
  CancelListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  public void onCancel(DialogInterface dialog) {
    activity.continueDecoding = false;
    activity.finishRequested = true;
  }
}
