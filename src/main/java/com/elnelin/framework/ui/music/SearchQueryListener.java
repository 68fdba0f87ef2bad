/*
 * Both submitting and editing the search call renameClip with the search view's current i() text
 * rather than the passed string. Both return true to mark the event handled.
 */
package com.elnelin.framework.ui.music;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

  final MusicListActivity activity;

  SearchQueryListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onQueryTextSubmit(String search) {
    activity.presenter.renameClip(activity.svSearchAudio.i().toString());
    return true;
  }

  @Override
  public boolean onQueryTextChange(String search) {
    activity.presenter.renameClip(activity.svSearchAudio.i().toString());
    return true;
  }
}
