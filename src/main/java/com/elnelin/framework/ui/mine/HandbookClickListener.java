/*
 * Passes each debounced click, with its view, to MineFragment.onViewClicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HandbookClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  HandbookClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Apart from the debounce in its base class, this listener only calls the fragment's
    // onViewClicked.
    fragment.onViewClicked(view);
  }
}
