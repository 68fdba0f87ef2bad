/*
 * Hands a debounced click on CouponRedeDialog's left button to its shared onViewClicked, passing
 * the view so the handler can tell it from the right button.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CouponRedeLeftListener extends DebouncingOnClickListener {
  final CouponRedeDialog_ViewBinding binding;
  final CouponRedeDialog dialog;

  CouponRedeLeftListener(CouponRedeDialog_ViewBinding binding, CouponRedeDialog target) {
    this.binding = binding;
    dialog = target;
  }

  @Override
  public void doClick(View view) {
    dialog.onViewClicked(view);
  }
}
