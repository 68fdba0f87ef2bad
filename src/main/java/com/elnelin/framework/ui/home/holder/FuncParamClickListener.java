/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, with the view
 * passed through as received.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FuncParamClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  FuncParamClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base class calls this once per accepted click, so a burst of taps reaches the
   * holder only once.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
