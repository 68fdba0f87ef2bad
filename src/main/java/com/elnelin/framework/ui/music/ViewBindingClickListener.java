/*
 * ButterKnife debounced click listener that forwards each accepted click to the activity's
 * onViewClicked with the clicked view. The debouncing base class drops rapid repeat clicks.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ViewBindingClickListener extends DebouncingOnClickListener {

  final MusicListActivity activity;

  final MusicListActivity_ViewBinding binding;

  ViewBindingClickListener(MusicListActivity_ViewBinding binding, MusicListActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    activity.onViewClicked(p0);
  }
}
