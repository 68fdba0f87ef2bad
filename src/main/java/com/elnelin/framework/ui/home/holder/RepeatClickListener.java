/*
 * Relays a click on its bound view to the holder's common onViewClicked handler, handing the view
 * over unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RepeatClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  RepeatClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Runs only once the base class's debounce check has accepted the click, so a burst of quick
   * taps yields one call.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
