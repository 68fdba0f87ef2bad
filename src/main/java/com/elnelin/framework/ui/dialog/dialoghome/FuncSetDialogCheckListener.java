package com.elnelin.framework.ui.dialog.dialoghome;

import android.widget.CompoundButton;

/**
 * Toggling the volume switch saves it and tells the dialog's listener, as the switch's own
 * handler does.
 */
class FuncSetDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
  final FuncSetDialog dialog;

  FuncSetDialogCheckListener(FuncSetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
    // The presenter is updated before the listener runs, so it sees the new state.
    this.dialog.presenter.setVolumeSetEnabled(isChecked);
    this.dialog.listener.onSettingsChanged();
  }
}
