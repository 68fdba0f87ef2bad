/*
 * Forwards a debounced tap on the help screen's title view to the activity's onViewClicked
 * handler. Rapid repeat taps are filtered out before doClick runs.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HelpAllTitleClickListener extends DebouncingOnClickListener {
  final HelpAllActivity_ViewBinding binding;

  final HelpAllActivity activity;

  HelpAllTitleClickListener(HelpAllActivity_ViewBinding binding, HelpAllActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The view is handed on as received.
    activity.onViewClicked(p0);
  }
}
