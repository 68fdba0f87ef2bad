/*
 * Forwards a debounced click to MixDialog's no-argument onViewClicked, so the dialog never learns
 * which view was clicked.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ButterKnife's base class suppresses rapid repeat clicks before doClick runs.
 */
class MixDialogClickListener extends DebouncingOnClickListener {
  final MixDialog_ViewBinding binding;
  final MixDialog dialog;

  MixDialogClickListener(MixDialog_ViewBinding binding, MixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked();
  }
}
