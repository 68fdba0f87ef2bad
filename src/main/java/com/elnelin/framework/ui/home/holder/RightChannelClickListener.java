/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, passing the same
 * view object.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RightChannelClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  RightChannelClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base class invokes this only for accepted clicks, filtering out rapid duplicate
   * taps before they reach the holder.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
