/*
 * Forwards a debounced click, with the clicked view, to MixDialog.onViewClicked(View), so one
 * dialog handler can tell its clickable views apart.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixDialogViewClickListener extends DebouncingOnClickListener {
  final MixDialog_ViewBinding binding;
  final MixDialog dialog;

  MixDialogViewClickListener(MixDialog_ViewBinding binding, MixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    // Passing the view is what separates this from MixDialogClickListener's no-argument call.
    dialog.onViewClicked(view);
  }
}
