/*
 * Forwards clicks the same debounced way: each accepted click reaches the dialog's onViewClicked
 * along with the view that was clicked.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadViewClickListenerAlt extends DebouncingOnClickListener {
  final PadDialog_ViewBinding binding;

  final PadDialog dialog;

  PadViewClickListenerAlt(PadDialog_ViewBinding binding, PadDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
