/*
 * Hides the title text when the bound view is clicked; SearchCloseListener makes it visible again.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

class TitleHideClickListener implements View.OnClickListener {
  final MusicListActivity activity;

  TitleHideClickListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p0) {
    activity.tvTitle.setVisibility(View.GONE);
  }
}
