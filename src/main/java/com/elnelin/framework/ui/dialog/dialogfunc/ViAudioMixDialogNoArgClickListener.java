/*
 * Connects debounced clicks to the dialog's parameterless onViewClicked; the base class suppresses
 * quick repeats before doClick runs.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViAudioMixDialogNoArgClickListener extends DebouncingOnClickListener {
  final ViAudioMixDialog_ViewBinding binding;

  final ViAudioMixDialog dialog;

  ViAudioMixDialogNoArgClickListener(ViAudioMixDialog_ViewBinding binding,
      ViAudioMixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is discarded, so any view wired to this listener produces the same call.
    dialog.onViewClicked();
  }
}
