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
        this.activity, AudioEditActivity.getWaveformView(this.activity).pixelsToMillis(ms));
    // Only the upper bound is clamped to the zoom width; smaller values pass through.
    if (AudioEditActivity.getEndPos(this.activity)
        > AudioEditActivity.getWaveformView(this.activity).getZoomWidth()) {
      AudioEditActivity.setEndPos(
          this.activity, AudioEditActivity.getWaveformView(this.activity).getZoomWidth());
    }
    AudioEditActivity.updateDisplay(this.activity);
    // The offset follows the end position in pixels, rounded to the nearest int, so 12.6 becomes
    // 13.
    AudioEditActivity.setOffset(
        this.activity,
        (int)
            Math.round(
                AudioEditActivity.getWaveformView(this.activity)
                    .millisToPixels(AudioEditActivity.getEndPos(this.activity))));
  }
}
