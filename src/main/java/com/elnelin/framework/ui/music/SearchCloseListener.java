/*
 * When the search view closes, shows the title again and returns false, leaving the search view's
 * default close handling in place.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {

  final MusicListActivity activity;

  SearchCloseListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onClose() {
    activity.tvTitle.setVisibility(View.VISIBLE);
    return false;
  }
}
