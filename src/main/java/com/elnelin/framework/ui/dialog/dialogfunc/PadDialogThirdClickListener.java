/*
 * A third click adapter for PadDialog. It also forwards the clicked view to onViewClicked(View)
 * after ButterKnife's debouncing.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PadDialogThirdClickListener extends DebouncingOnClickListener {
  final PadDialog_ViewBinding binding;

  final PadDialog target;

  PadDialogThirdClickListener(PadDialog_ViewBinding binding, PadDialog target) {
    this.binding = binding;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onViewClicked(view);
  }
}
