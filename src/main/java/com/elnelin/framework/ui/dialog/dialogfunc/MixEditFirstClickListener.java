/*
 * Routes debounced clicks to MixEditDialog.onViewClicked(View), handing over the clicked view so
 * the dialog's one handler can decide what that view triggers.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditFirstClickListener extends DebouncingOnClickListener {
  final MixEditDialog_ViewBinding binding;
  final MixEditDialog dialog;

  MixEditFirstClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
