/*
 * Run through runOnUiThread to copy the exception text, which AudioLoaderThread stores in
 * errorText, into errorTextView.
 */
package com.elnelin.framework.ui.ringedit;

class ErrorTextRunnable implements Runnable {
  final AudioLoaderThread loader;
  ErrorTextRunnable(AudioLoaderThread loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    loader.activity.errorTextView.setText(loader.activity.errorText);
  }
}
