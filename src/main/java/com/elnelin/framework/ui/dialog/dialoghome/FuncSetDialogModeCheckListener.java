package com.elnelin.framework.ui.dialog.dialoghome;

import android.widget.CompoundButton;

/**
 * Toggling this switch changes the mute setting, and no dialog callback fires.
 */
class FuncSetDialogModeCheckListener implements CompoundButton.OnCheckedChangeListener {
  final FuncSetDialog dialog;

  FuncSetDialogModeCheckListener(FuncSetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
    this.dialog.presenter.setMuteEnabled(isChecked);
  }
}
