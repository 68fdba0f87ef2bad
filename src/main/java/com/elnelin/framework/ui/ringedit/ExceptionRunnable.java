/*
 * Shows the final alert for an exception caught while decoding, with the message taken from a
 * string resource.
 */
package com.elnelin.framework.ui.ringedit;

class ExceptionRunnable implements Runnable {
  final AudioLoaderThread loader;
  final Exception e;
  ExceptionRunnable(AudioLoaderThread loader, Exception e) {
    this.loader = loader;
    this.e = e;
  }

  @Override
  public void run() {
    // Skipped while the activity is finishing, so a closing screen gets no dialog.
    if (!loader.activity.isFinishing()) {
      loader.activity.showFinalAlert(e, loader.activity.getResources().getText(2131558786));
    }
  }
}
