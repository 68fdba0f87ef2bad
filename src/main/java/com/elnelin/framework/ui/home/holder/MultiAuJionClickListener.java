/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, handing over the
 * clicked view as is.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MultiAuJionClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  MultiAuJionClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The base class calls this only after its debounce check accepts the click, so quick repeat
   * taps are dropped first.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
