/*
 * Forwards clicks to the operate holder's onViewClicked handler once Butter Knife's debouncing
 * base class has let them through.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeOperateClickListener2 extends DebouncingOnClickListener        {
  final HomeOperateHolder_ViewBinding binding;
  final HomeOperateHolder holder;
  /**
   * Clicks arriving within the same debounce window as an earlier one are dropped by the base
   * class and never call this.
   */
  @Override
  public void doClick(View view)
    {
      holder.onViewClicked(view);
    }

  HomeOperateClickListener2(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder)
    {
      super();
      this.binding = binding;
      this.holder = holder;
    }

}
