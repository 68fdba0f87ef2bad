/*
 * Decoder progress callback that moves the progress dialog's bar and tells the decoder whether to
 * continue. Sample blocks delivered to onSamples are ignored.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.utils.audio.AudioDecoder;

class ProgressListener implements AudioDecoder.DecodeProgressListener {
  final AudioEditActivity activity;
  ProgressListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSamples(short [] samples) {
  }

  @Override
  public boolean updateProgress(double fractionComplete) {
    long now = activity.now();
    // Only update the dialog when more than 100 ms have passed
    if (now - activity.lastProgressTime > 100L) {
      // The fraction scales the dialog maximum. With a maximum of 100 and 0.375 complete, the bar
      // is set to 37.
      int progressValue = (int) (activity.progressDialog.getMax() * fractionComplete);
      activity.progressDialog.setProgress(progressValue);
      activity.lastProgressTime = now;
    }
    // Returned on every call, throttled or not, so a cancel through CancelListener reaches the
    // decoder at the next progress report.
    return activity.continueDecoding;
  }
}
