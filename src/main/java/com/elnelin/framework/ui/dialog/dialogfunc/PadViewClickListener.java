/*
 * Debounced click handler that passes each accepted click, with the clicked view, to the dialog's
 * onViewClicked, so the dialog can tell the views apart.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadViewClickListener extends DebouncingOnClickListener {
  final PadDialog_ViewBinding binding;

  final PadDialog dialog;

  PadViewClickListener(PadDialog_ViewBinding binding, PadDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
