/*
 * Hands a debounced click on the my-works tab view to MainActivity.onViewClicked, the shared
 * handler the other tab listeners also use.
 */
package com.elnelin.framework.ui.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainActivityMyworksTabClickListener extends DebouncingOnClickListener {
  MainActivityMyworksTabClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * Runs only for clicks that pass the base class debounce.
   */
  @Override
  public void doClick(View view) {
    activity.onViewClicked(view);
  }

  final MainActivity_ViewBinding binding;

  final MainActivity activity;
}
