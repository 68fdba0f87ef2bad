/*
 * Posted by AudioLoaderThread after a successful decode, so onLoadComplete runs through the
 * handler instead of on the loader thread.
 */
package com.elnelin.framework.ui.ringedit;

class CompletionRunnable implements Runnable {
  final AudioLoaderThread loader;
  CompletionRunnable(AudioLoaderThread loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    loader.activity.onLoadComplete();
  }
}
