/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, with the clicked
 * view passed along unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeToneClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  ChangeToneClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Reached only through the base class's debounce check, so a burst of taps produces a single
   * handler call.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
