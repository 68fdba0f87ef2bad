/*
 * Sends each debounced click to HomeEffectHolder.onViewClicked, passing the clicked view along
 * unchanged.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeEffectClickListener32 extends DebouncingOnClickListener {
  final HomeEffectHolder_ViewBinding binding;
  final HomeEffectHolder holder;

  HomeEffectClickListener32(HomeEffectHolder_ViewBinding binding, HomeEffectHolder holder) {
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
