/*
 * Sends each debounced click to HomeOperateHolder.onViewClicked, passing the clicked view along
 * unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeOperateClickListener4 extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;
  final HomeOperateHolder holder;

  HomeOperateClickListener4(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    super();
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The ButterKnife base class calls this only for clicks it lets through, so quick repeat taps
   * are dropped.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
