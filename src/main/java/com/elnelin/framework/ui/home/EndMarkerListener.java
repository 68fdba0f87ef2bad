/*
 * Takes a time in milliseconds chosen in the trim position dialog and makes it the activity's end
 * marker. The time is turned into waveform pixels and capped at the zoomed width, then the display
 * is redrawn.
 */
package com.elnelin.framework.ui.home;

import app.audio.dialog.TrimPosDialog;

public final class EndMarkerListener implements TrimPosDialog.TrimPosListener {

  public final AudioEditActivity activity;

  public EndMarkerListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositionSelected(long ms) {
    AudioEditActivity.setEndPos(
        this.activity, AudioEditActivity.getWaveformView(this.activity).millisToPixels(ms));
    // A time beyond the audio's end lands on the last pixel of the zoomed waveform instead.
    if (AudioEditActivity.getEndPos(this.activity)
        > AudioEditActivity.getWaveformView(this.activity).getZoomWidth()) {
      AudioEditActivity.setEndPos(
          this.activity, AudioEditActivity.getWaveformView(this.activity).getZoomWidth());
    }
    AudioEditActivity.callUpdateDisplay(this.activity);
    // The view scrolls to centre on the new end position.
    this.activity.setOffsetGoalEnd();
  }
}
