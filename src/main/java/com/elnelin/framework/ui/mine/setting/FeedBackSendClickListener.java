/*
 * Forwards a debounced tap on the feedback screen's send view to the activity's shared
 * onViewClicked handler. Quick repeat taps are filtered out before doClick runs.
 */
package com.elnelin.framework.ui.mine.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FeedBackSendClickListener extends DebouncingOnClickListener {
  final FeedBackActivity_ViewBinding binding;

  final FeedBackActivity activity;

  FeedBackSendClickListener(FeedBackActivity_ViewBinding binding, FeedBackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View p0) {
    // The view is passed through as received, so one handler can serve both the send view and the
    // title view.
    activity.onViewClicked(p0);
  }
}
