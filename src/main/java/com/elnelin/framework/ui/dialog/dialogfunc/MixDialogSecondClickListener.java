/*
 * Connects debounced clicks on bound views to the dialog, passing the clicked view into its
 * onViewClicked method; the base class drops quick repeat clicks before doClick runs.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixDialogSecondClickListener extends DebouncingOnClickListener {
  final MixDialog_ViewBinding binding;

  final MixDialog dialog;

  MixDialogSecondClickListener(MixDialog_ViewBinding binding, MixDialog dialog) {
    this.binding = binding;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
