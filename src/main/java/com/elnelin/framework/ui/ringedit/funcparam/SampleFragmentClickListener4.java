/*
 * Hands each debounced click on a view bound for SampleFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SampleFragmentClickListener4 extends DebouncingOnClickListener {
  final SampleFragment_ViewBinding binding;

  final SampleFragment fragment;

  SampleFragmentClickListener4(SampleFragment_ViewBinding viewBinding, SampleFragment targetFragment) {
    this.binding = viewBinding;
    this.fragment = targetFragment;
  }

  @Override
  public void doClick(View view) {
    // The base class only calls doClick for clicks that pass its debounce, so rapid repeat taps
    // are dropped.
    this.fragment.onViewClicked(view);
  }
}
