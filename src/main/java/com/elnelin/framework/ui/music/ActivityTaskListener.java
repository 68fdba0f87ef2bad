/*
 * Ties the shared hide-on-scroll behaviour to the music list's playback progress view. When the
 * scroll listener hides, the progress view is hidden, and when it shows, the progress view is
 * shown again.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import com.elnelin.framework.ui.work.HideOnScrollListener;

class ActivityTaskListener extends HideOnScrollListener {

  final MusicListActivity activity;

  ActivityTaskListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onHide() {
    super.onHide();
    activity.setPlayProgressVisibility(View.GONE);
  }

  @Override
  public void onShow() {
    super.onShow();
    activity.setPlayProgressVisibility(View.VISIBLE);
  }
}
