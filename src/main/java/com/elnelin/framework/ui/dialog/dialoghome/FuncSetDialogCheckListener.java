package com.elnelin.framework.ui.dialog.dialoghome;

import android.widget.CompoundButton;

/**
 * Toggling this switch changes the loop setting.
 */
class FuncSetDialogCheckListener implements CompoundButton.OnCheckedChangeListener {
  final FuncSetDialog dialog;

  FuncSetDialogCheckListener(FuncSetDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
    // The presenter is updated before the callback fires, so onChanged sees the new loop state.
    this.dialog.presenter.setLoopEnabled(isChecked);
    this.dialog.callback.onChanged();
  }
}
