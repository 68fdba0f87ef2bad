/*
 * Sends each debounced click on to MineFragment.onViewClicked, which receives the view that was
 * clicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CheckUpdateClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  CheckUpdateClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // This listener does nothing beyond the debounce and this forward.
    fragment.onViewClicked(view);
  }
}
