/*
 * Delivers debounced clicks to MixEditDialog.onViewClicked(View), keeping the clicked view so the
 * dialog's single click handler can distinguish this control from the others.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditSecondClickListener extends DebouncingOnClickListener {
  final MixEditDialog_ViewBinding binding;
  final MixEditDialog dialog;

  MixEditSecondClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
