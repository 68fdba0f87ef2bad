/*
 * Runnable that, when run, shows the activity's final alert with the stored message text and a new
 * Exception that carries no message.
 */
package com.elnelin.framework.ui.home;

/** Shows an error message with the given text. */
public final class ShowErrorMessageRunnable implements Runnable {

  public final AudioEditActivity activity;
  public final String message;

  public ShowErrorMessageRunnable(AudioEditActivity activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    AudioEditActivity.callShowFinalAlert(activity, new Exception(), message);
  }
}
