/*
 * Refreshes the adapter from the activity's musicList. It first calls a with null, then calls a
 * again with the list only when the list holds at least one track.
 */
package com.elnelin.framework.ui.music;

import java.util.Collection;
import java.util.List;

class MusicListRefreshRunnable implements Runnable {
  final MusicListActivity activity;

  MusicListRefreshRunnable(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.adapter.a((List) null);
    if (activity.musicList.size() > 0) {
      activity.adapter.a((Collection) activity.musicList);
    }
  }
}
