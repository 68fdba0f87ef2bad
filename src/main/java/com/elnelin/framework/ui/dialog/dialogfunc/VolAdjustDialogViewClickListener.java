/*
 * Forwards a debounced click and its view to VolAdjustDialog.onViewClicked(View), so the dialog's
 * shared handler can branch on which control was pressed, as VolAdjustDialogTapListener also does.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolAdjustDialogViewClickListener extends DebouncingOnClickListener {
  final VolAdjustDialog_ViewBinding binding;
  final VolAdjustDialog dialog;

  VolAdjustDialogViewClickListener(VolAdjustDialog_ViewBinding binding,
      VolAdjustDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
