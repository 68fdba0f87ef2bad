/*
 * Passes each click that its ButterKnife debouncing base class lets through on to
 * MineFragment.onViewClicked, together with the clicked view.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  AboutClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // All handling of the click lives in the fragment's onViewClicked.
    fragment.onViewClicked(view);
  }
}
