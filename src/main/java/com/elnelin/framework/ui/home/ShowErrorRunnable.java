/*
 * Carries a save failure to the UI thread, where run hands showErrorDialog the message and the
 * exception, which is null when storage is full.
 */
package com.elnelin.framework.ui.home;

public class ShowErrorRunnable implements Runnable {
  public final SegmentSaveThread thread;
  public final Exception error;
  public final CharSequence message;

  public ShowErrorRunnable(SegmentSaveThread thread, Exception error, CharSequence message) {
    this.thread = thread;
    this.error = error;
    this.message = message;
  }

  @Override
  public void run() {
    thread.activity.showErrorDialog(error, message);
  }
}
