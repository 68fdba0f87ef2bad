/*
 * Relays a click on its bound view to the holder's common onViewClicked handler, passing the same
 * view object along.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LeftChannelClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  LeftChannelClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Runs only after the base class has let the click through its debounce check, not on every raw
   * tap.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
