/*
 * Hands each debounced click on a view bound for SampleFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SampleFragmentClickListener3 extends DebouncingOnClickListener {
  final SampleFragment_ViewBinding binding;

  final SampleFragment fragment;

  SampleFragmentClickListener3(SampleFragment_ViewBinding viewBinding, SampleFragment targetFragment) {
    this.binding = viewBinding;
    this.fragment = targetFragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so onViewClicked can tell which bound view fired.
    this.fragment.onViewClicked(view);
  }
}
