/*
 * Hands clicks that pass the ButterKnife debounce to MineFragment.onViewClicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LimitTimesClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  LimitTimesClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view is forwarded unchanged, and the fragment's onViewClicked holds all of the handling.
    fragment.onViewClicked(view);
  }
}
