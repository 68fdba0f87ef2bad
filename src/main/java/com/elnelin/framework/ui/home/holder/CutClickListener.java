/*
 * Relays a click on its bound view to the holder's common onViewClicked handler, passing the view
 * unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CutClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  CutClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The base class drops clicks that arrive before the previous one has been re-enabled, then
   * calls this method for the rest.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
