/*
 * Sends debounced clicks on a ChangeToneDialog view to the dialog's no-argument onViewClicked()
 * overload, not the one that takes a View.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeToneDialogThirdClickListener extends DebouncingOnClickListener {
  final ChangeToneDialog_ViewBinding binding;

  final ChangeToneDialog target;

  ChangeToneDialogThirdClickListener(ChangeToneDialog_ViewBinding binding,
      ChangeToneDialog target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * The clicked view is not passed on, so the handler receives no information about which view was
   * tapped.
   */
  @Override
  public void doClick(View view) {
    target.onViewClicked();
  }
}
