/*
 * Sends a click to FuncSetDialog.onViewClicked, with quick repeat taps removed by the base class.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FuncSetDialogClickListener5 extends DebouncingOnClickListener {
  final FuncSetDialog_ViewBinding binding;

  final FuncSetDialog target;

  FuncSetDialogClickListener5(FuncSetDialog_ViewBinding binding, FuncSetDialog target) {
    this.binding = binding;
    this.target = target;
  }

  /**
   * The shared handler serves many buttons and picks its action from the view it receives.
   */
  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
