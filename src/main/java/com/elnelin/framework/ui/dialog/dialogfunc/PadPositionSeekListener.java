/*
 * Does the same for pad position: a standard SeekBar's progress goes into shared
 * AppState.padPosition and shows with an "s" suffix.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.widget.SeekBar;

import com.elnelin.framework.config.AppState;

class PadPositionSeekListener implements SeekBar.OnSeekBarChangeListener {
  final PadDialog familyDialog;

  PadPositionSeekListener(PadDialog padDialog) {
    this.familyDialog = padDialog;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Set on programmatic changes too, since fromUser is not checked.
    AppState.padPosition = progress;
    familyDialog.tvPadPositionValue.setText(AppState.padPosition+"s");
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
