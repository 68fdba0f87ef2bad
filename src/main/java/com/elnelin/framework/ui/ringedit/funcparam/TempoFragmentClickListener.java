/*
 * Hands each debounced click on a view bound for TempoFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TempoFragmentClickListener extends DebouncingOnClickListener {
  final TempoFragment_ViewBinding binding;

  final TempoFragment fragment;

  TempoFragmentClickListener(TempoFragment_ViewBinding viewBinding, TempoFragment targetFragment) {
    this.binding = viewBinding;
    this.fragment = targetFragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so onViewClicked can tell which bound view fired.
    this.fragment.onViewClicked(view);
  }
}
