/*
 * Hands a debounced click to MineFragment.onViewClicked with the clicked view.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ActionClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  ActionClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view is passed through unchanged, and the fragment's onViewClicked does all of the work
    // for this click.
    fragment.onViewClicked(view);
  }
}
