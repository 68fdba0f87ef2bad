/*
 * Sends a debounced click to VolAdjustDialog's no-argument onViewClicked and discards the clicked
 * view, unlike VolAdjustDialogTapListener and VolAdjustDialogViewClickListener, which both pass it
 * on.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolAdjustDialogClickListener extends DebouncingOnClickListener {
  final VolAdjustDialog_ViewBinding binding;
  final VolAdjustDialog dialog;

  VolAdjustDialogClickListener(VolAdjustDialog_ViewBinding binding,
      VolAdjustDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked();
  }
}
