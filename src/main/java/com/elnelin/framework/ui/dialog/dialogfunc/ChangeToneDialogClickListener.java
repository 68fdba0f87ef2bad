/*
 * Sends each click on a bound ChangeToneDialog view to the dialog's onViewClicked(View), passing
 * the clicked view so one handler can tell which view fired. ButterKnife's
 * DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeToneDialogClickListener extends DebouncingOnClickListener {
  final ChangeToneDialog_ViewBinding binding;

  final ChangeToneDialog target;

  ChangeToneDialogClickListener(ChangeToneDialog_ViewBinding binding, ChangeToneDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
