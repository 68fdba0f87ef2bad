/*
 * Forwards each click that gets through the ButterKnife debounce to MineFragment.onViewClicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RateClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  RateClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view is passed unchanged, and the fragment's onViewClicked holds all of the logic for
    // this click.
    fragment.onViewClicked(view);
  }
}
