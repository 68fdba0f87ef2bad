/*
 * Sends a debounced click, with its view, to VolAdjustDialog.onViewClicked(View); it acts the same
 * as VolAdjustDialogViewClickListener, since both hand the view to that one handler.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolAdjustDialogTapListener extends DebouncingOnClickListener {
  final VolAdjustDialog_ViewBinding binding;
  final VolAdjustDialog dialog;

  VolAdjustDialogTapListener(VolAdjustDialog_ViewBinding binding,
      VolAdjustDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
