/*
 * Hands each debounced click on a view bound for VolumeFragment to the fragment's onViewClicked.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VolumeFragmentClickListener extends DebouncingOnClickListener {
  final VolumeFragment_ViewBinding binding;

  final VolumeFragment fragment;

  VolumeFragmentClickListener(VolumeFragment_ViewBinding viewBinding, VolumeFragment targetFragment) {
    this.binding = viewBinding;
    this.fragment = targetFragment;
  }

  @Override
  public void doClick(View view) {
    // The clicked view is passed on unchanged, so onViewClicked can tell which bound view fired.
    this.fragment.onViewClicked(view);
  }
}
