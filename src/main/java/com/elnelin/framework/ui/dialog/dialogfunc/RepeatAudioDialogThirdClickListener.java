/*
 * Sends debounced clicks on a RepeatAudioDialog view to the dialog's no-argument onViewClicked()
 * overload.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepeatAudioDialogThirdClickListener extends DebouncingOnClickListener {
  final RepeatAudioDialog_ViewBinding binding;

  final RepeatAudioDialog target;

  RepeatAudioDialogThirdClickListener(RepeatAudioDialog_ViewBinding binding,
      RepeatAudioDialog target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * The View argument is dropped here, so the handler cannot branch on which view was clicked.
   */
  @Override
  public void doClick(View view) {
    target.onViewClicked();
  }
}
