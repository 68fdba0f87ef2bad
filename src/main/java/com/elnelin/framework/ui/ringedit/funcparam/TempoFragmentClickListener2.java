/*
 * Hands each debounced click on a view bound for TempoFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TempoFragmentClickListener2 extends DebouncingOnClickListener {
  final TempoFragment_ViewBinding binding;

  final TempoFragment fragment;

  TempoFragmentClickListener2(TempoFragment_ViewBinding viewBinding, TempoFragment targetFragment) {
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
