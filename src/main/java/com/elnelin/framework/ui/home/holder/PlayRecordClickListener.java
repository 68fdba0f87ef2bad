/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, passing the
 * clicked view along.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayRecordClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  PlayRecordClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base class calls this only for a click that is not dropped as a rapid repeat.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
