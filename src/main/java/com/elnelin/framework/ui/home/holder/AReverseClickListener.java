/*
 * Relays a click on its bound view to the holder's shared onViewClicked handler, passing the same
 * view along so one handler serves several buttons.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AReverseClickListener extends DebouncingOnClickListener {
  final HomeOperateHolder_ViewBinding binding;

  final HomeOperateHolder holder;

  AReverseClickListener(HomeOperateHolder_ViewBinding binding, HomeOperateHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * The debouncing base class calls this only for a click that is not dropped as a rapid repeat of
   * an earlier one.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }
}
