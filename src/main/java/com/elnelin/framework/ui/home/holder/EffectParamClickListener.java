/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, handing over the
 * clicked view.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EffectParamClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  EffectParamClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Called by the debouncing base class only for a click that has not been dropped as a quick
   * repeat.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
