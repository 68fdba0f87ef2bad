/*
 * Runnable that, when run, has the activity finish opening its sound file; it keeps no state
 * beyond that activity.
 */
package com.elnelin.framework.ui.home;

public final class ReleaseWaveformRunnable implements Runnable {

  public final AudioEditActivity activity;

  public ReleaseWaveformRunnable(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AudioEditActivity.callFinishOpeningSoundFile(activity);
  }
}
