/*
 * Sends a HomeEffectHolder view click to holder.onViewClicked once ButterKnife's debouncing base
 * class accepts it, ignoring rapid repeats.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeEffectClickListener72 extends DebouncingOnClickListener {
  HomeEffectClickListener72(HomeEffectHolder_ViewBinding binding, HomeEffectHolder holder) {
    this.binding = binding;
    this.holder = holder;
  }

  /**
   * Only reached for clicks the debounce lets through.
   */
  @Override
  public void doClick(View view) {
    holder.onViewClicked(view);
  }

  final HomeEffectHolder_ViewBinding binding;

  final HomeEffectHolder holder;
}
