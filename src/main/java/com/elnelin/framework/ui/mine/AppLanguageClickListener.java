/*
 * Forwards each click that gets past the ButterKnife debounce to MineFragment.onViewClicked.
 */
package com.elnelin.framework.ui.mine;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AppLanguageClickListener extends DebouncingOnClickListener {
  final MineFragment_ViewBinding binding;
  final MineFragment fragment;

  AppLanguageClickListener(MineFragment_ViewBinding binding, MineFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // The view passes through unchanged, and the fragment's onViewClicked does all of the work for
    // this click.
    fragment.onViewClicked(view);
  }
}
