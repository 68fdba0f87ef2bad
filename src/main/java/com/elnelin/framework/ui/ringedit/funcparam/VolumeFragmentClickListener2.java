/*
 * Hands each debounced click on a view bound for VolumeFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolumeFragmentClickListener2 extends DebouncingOnClickListener {
  final VolumeFragment_ViewBinding binding;

  final VolumeFragment fragment;

  VolumeFragmentClickListener2(VolumeFragment_ViewBinding viewBinding, VolumeFragment targetFragment) {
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
