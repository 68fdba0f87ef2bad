/*
 * Lets a click reach the dialog only after ButterKnife's debouncing base class has filtered rapid
 * repeats, then hands the clicked view to the dialog's onViewClicked handler.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixDialogClickListener2 extends DebouncingOnClickListener {
  final MixDialog_ViewBinding binding;

  final MixDialog dialog;

  MixDialogClickListener2(MixDialog_ViewBinding binding, MixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
