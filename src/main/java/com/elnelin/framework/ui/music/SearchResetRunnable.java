/*
 * Calls renameClip with an empty string, the same call DeleteConfirmCallback makes after a delete.
 */
package com.elnelin.framework.ui.music;

class SearchResetRunnable implements Runnable {


  final MusicListActivity activity;


  SearchResetRunnable(MusicListActivity activity) {
    this.activity = activity;
  }


  @Override
  public void run() {
    activity.presenter.renameClip("");
  }
}
