/*
 * Sends debounced clicks, with the clicked view, on to MineFragment.onViewClicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SavePathClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  SavePathClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Beyond the debounce in its base class, this listener does nothing but forward the click to
    // the fragment.
    fragment.onViewClicked(view);
  }
}
