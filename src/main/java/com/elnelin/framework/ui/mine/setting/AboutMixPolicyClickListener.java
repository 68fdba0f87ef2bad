/*
 * Forwards a debounced click on the about screen's policy view to the activity's shared click
 * handler. ButterKnife's debouncing base class filters out rapid repeat clicks before doClick
 * runs.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutMixPolicyClickListener extends DebouncingOnClickListener {
  final AboutMixActivity_ViewBinding binding;

  final AboutMixActivity activity;

  AboutMixPolicyClickListener(AboutMixActivity_ViewBinding binding, AboutMixActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The clicked view is passed on unchanged, so the activity's handler decides what this click
    // means.
    activity.onViewClicked(p0);
  }
}
