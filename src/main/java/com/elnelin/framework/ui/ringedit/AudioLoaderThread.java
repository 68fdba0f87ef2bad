/*
 * Decodes the activity's audio file off the UI thread and writes the results into the activity's
 * fields: decodedSamples first, then an AudioData built from them. Results are reported back by
 * posting Runnables to the activity's handler. A null decode posts ErrorMessageRunnable, and an
 * exception posts ErrorTextRunnable and ExceptionRunnable. Success posts CompletionRunnable only
 * while continueDecoding is still set. Every path dismisses progressDialog before it reports.
 */
package com.elnelin.framework.ui.ringedit;

import com.elnelin.framework.engine.audio.AudioData;
import com.elnelin.framework.utils.audio.AudioDecoder;

class AudioLoaderThread extends Thread {
  final AudioEditActivity activity;
  final AudioDecoder.DecodeProgressListener listener;

  AudioLoaderThread(AudioEditActivity activity, AudioDecoder.DecodeProgressListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  public void run() {
    try {
      // The listener receives decoder progress, and its return value can halt decoding early.
      activity.decodedSamples = AudioDecoder.decode(activity.audioFile.getAbsolutePath(), listener);
      if (activity.decodedSamples == null) {
        // close dialog and alert user
        activity.progressDialog.dismiss();
        // Get extension to pass to the alert
        String[] components = activity.audioFile.getName().toLowerCase().split("\\.");
        String extension;
        // A name with no dot splits into one part, so a fixed resource string is used. For
        // "Tone.MP3", the lowercased split gives ["tone", "mp3"], and "mp3" follows a second
        // resource string.
        if (components.length < 2) {
          extension = activity.getResources().getString(2131558677);
        } else {
          extension = activity.getResources().getString(2131558491) + " " + components[components.length - 1];
        }
        Runnable runnable = new ErrorMessageRunnable(this, extension);
        activity.handler.post(runnable);
        return;
      }
      // Only reached with non-null samples, so AudioData is never built from null.
      activity.audioData = new AudioData(activity.decodedSamples);
    } catch (Exception e) {
      // close dialog and show exception
      activity.progressDialog.dismiss();
      e.printStackTrace();
      // errorText is stored before ErrorTextRunnable is queued, because that Runnable reads the
      // field when it runs.
      activity.errorText = e.toString();
      activity.runOnUiThread(new ErrorTextRunnable(this));
      Runnable runnable = new ExceptionRunnable(this, e);
      activity.handler.post(runnable);
      return;
    }
    activity.progressDialog.dismiss();
    // CancelListener clears continueDecoding when the dialog is cancelled. In that case no
    // completion is posted, and the activity closes only if finishRequested is set.
    if (activity.continueDecoding) {
      Runnable runnable = new CompletionRunnable(this);
      activity.handler.post(runnable);
    } else {
      if (activity.finishRequested) {
        activity.finish();
      }
    }
  }
}
