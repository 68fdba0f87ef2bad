/*
 * Forwards a debounced click on the about screen's title view to the same onViewClicked handler
 * the policy listener uses. Rapid repeat taps are filtered out before doClick runs.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutMixTitleClickListener extends DebouncingOnClickListener {
  final AboutMixActivity_ViewBinding binding;

  final AboutMixActivity activity;

  AboutMixTitleClickListener(AboutMixActivity_ViewBinding binding, AboutMixActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The view is handed on as received, so the activity's handler can branch on which view was
    // clicked.
    activity.onViewClicked(p0);
  }
}
