package com.elnelin.framework.ui.dialog.dialoghome;

import android.widget.CompoundButton;

/**
 * Toggling the headset-recording switch saves it; no dialog callback fires.
 */
class FuncSetDialogModeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final FuncSetDialog dialog;

  FuncSetDialogModeCheckListener(FuncSetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
    this.dialog.presenter.setRecordHeadsetEnabled(isChecked);
  }
}
