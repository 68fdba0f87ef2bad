/*
 * Turns a click into a call on the dialog's onViewClicked, passing the pressed view, once
 * ButterKnife's debouncing base class has suppressed any rapid repeats that would double-fire it.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViAudioMixDialogClickListener extends DebouncingOnClickListener {
  final ViAudioMixDialog_ViewBinding binding;

  final ViAudioMixDialog dialog;

  ViAudioMixDialogClickListener(ViAudioMixDialog_ViewBinding binding, ViAudioMixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
