/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, which receives
 * the view exactly as clicked.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MergeChannelsClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  MergeChannelsClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base class invokes this only for a click that is not swallowed as a rapid
   * duplicate.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
