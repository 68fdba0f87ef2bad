/*
 * Relays a click on its bound view to the holder's common onViewClicked handler, passing the view
 * unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MixParamClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  MixParamClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Called through the base class's debounce gate, so rapid repeated taps yield a single forwarded
   * click.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
