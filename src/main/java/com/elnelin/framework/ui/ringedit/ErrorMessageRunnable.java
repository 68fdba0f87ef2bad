/*
 * Shows the final alert when decoding returned no samples. The message is the extension text that
 * AudioLoaderThread builds from the file name.
 */
package com.elnelin.framework.ui.ringedit;

class ErrorMessageRunnable implements Runnable {
  final AudioLoaderThread loader;
  final String message;
  ErrorMessageRunnable(AudioLoaderThread loader, String message) {
    this.loader = loader;
    this.message = message;
  }

  @Override
  public void run() {
    if (!loader.activity.isFinishing()) {
      // A new Exception is passed because no exception was thrown on the null-result path.
      loader.activity.showFinalAlert(new Exception(), message);
    }
  }
}
