/*
 * Relays a click on its bound view to the holder's common onViewClicked handler, with the view
 * passed through.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MultiAuMixClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  MultiAuMixClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Reached only for clicks the debouncing base class accepts, so a burst of taps reaches the
   * holder once.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
