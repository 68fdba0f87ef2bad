/*
 * Sets the activity's start marker from a time in milliseconds chosen in the trim position dialog.
 * The time is turned into waveform pixels and capped at the zoomed width, then the display is
 * redrawn and the start marker gets focus.
 */
package com.elnelin.framework.ui.home;

import app.audio.dialog.TrimPosDialog;

public final class StartMarkerListener implements TrimPosDialog.TrimPosListener {

  public final AudioEditActivity activity;

  public StartMarkerListener(AudioEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPositionSelected(long ms) {
    AudioEditActivity.setStartPos(
        this.activity, AudioEditActivity.getWaveformView(this.activity).millisToPixels(ms));
    // A time beyond the audio's end is moved to the last pixel of the zoomed waveform.
    if (AudioEditActivity.getStartPos(this.activity)
        > AudioEditActivity.getWaveformView(this.activity).getZoomWidth()) {
      AudioEditActivity.setStartPos(
          this.activity, AudioEditActivity.getWaveformView(this.activity).getZoomWidth());
    }
    AudioEditActivity.callUpdateDisplay(this.activity);
    this.activity.onMarkerFocus(AudioEditActivity.getStartMarker(this.activity));
  }
}
