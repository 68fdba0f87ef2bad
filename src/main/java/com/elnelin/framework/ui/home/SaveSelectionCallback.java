/*
 * Handles an effect picked in the effect dialog. If the presenter is ready, it pauses playback,
 * turns off auto zoom and stores the zoom level. It then passes the current file, a new output
 * path, both marker times and the dialog's onlySelected flag to the presenter's showMarkerG.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import app.ui.dialog.EffectDialog;

import app.draft.EffectType;

import java.util.Objects;

public final class SaveSelectionCallback implements EffectDialog.OnEffectSelectedListener {

  public final AudioEditActivity activity;
  public final EffectDialog dialog;

  public SaveSelectionCallback(AudioEditActivity activity, EffectDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onEffectSelected(EffectType type) {
    // When the presenter is not ready, only an error shows; playback and zoom stay untouched.
    if (!activity.getPresenter().isMapReady()) {
      activity.showError(R.string.edit_not_ready);
    } else {
      if (AudioEditActivity.getPlaying(activity)) {
        AudioEditActivity.callHandlePause(activity);
      }
      AudioEditActivity.setAutoZoom(activity, false);
      AudioEditActivity.setSavedZoomLevel(
          activity, AudioEditActivity.getWaveformView(activity).getZoomLevel());
      // Both marker pixel positions go through the waveform's pixelsPerMilli before being passed
      // on.
      double startTime =
          AudioEditActivity.getWaveformView(activity)
              .pixelsPerMilli(AudioEditActivity.getStartPos(activity));
      double endTime =
          AudioEditActivity.getWaveformView(activity)
              .pixelsPerMilli(AudioEditActivity.getEndPos(activity));
      // The output is named from the current time in milliseconds plus the activity's extension.
      String outPath =
          FileUtils.generateFilePath(
              String.valueOf(System.currentTimeMillis()), AudioEditActivity.getExtension(activity));
      activity
          .getPresenter()
          .showMarkerG(
              Objects.requireNonNull(AudioEditActivity.getCurrentPath(activity)),
              outPath,
              startTime,
              endTime,
              this.dialog.onlySelected);
    }
  }
}
