/*
 * Runnable that, when run, fetches the read_error string from the activity's resources and shows
 * it in the activity's final alert.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.R;

/** Shows a generic read error. */
public final class ShowReadErrorRunnable implements Runnable {

  public final AudioEditActivity activity;

  public ShowReadErrorRunnable(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    AudioEditActivity a = this.activity;
    AudioEditActivity.callShowFinalAlert(a, new Exception(), a.getResources().getText(R.string.read_error));
  }
}
