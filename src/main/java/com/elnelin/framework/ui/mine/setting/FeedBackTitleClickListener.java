/*
 * Forwards a debounced tap on the feedback screen's title view to the same onViewClicked handler
 * the send listener uses. Rapid repeat taps are dropped before doClick.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackTitleClickListener extends DebouncingOnClickListener {
  final FeedBackActivity_ViewBinding binding;

  final FeedBackActivity activity;

  FeedBackTitleClickListener(FeedBackActivity_ViewBinding binding, FeedBackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The view is passed through unchanged, letting the handler branch on which view was tapped.
    activity.onViewClicked(p0);
  }
}
