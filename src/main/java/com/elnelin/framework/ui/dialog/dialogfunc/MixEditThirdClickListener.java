/*
 * Forwards debounced clicks to MixEditDialog.onViewClicked(View), passing the view so that one
 * handler in the dialog can select the action for this control.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixEditThirdClickListener extends DebouncingOnClickListener {
  final MixEditDialog_ViewBinding binding;
  final MixEditDialog dialog;

  MixEditThirdClickListener(MixEditDialog_ViewBinding binding, MixEditDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
