/*
 * Handles taps on child views inside a music list row. After checking for a null adapter, data,
 * view or item and an out-of-range position, it acts on the tapped view: the select-playback view
 * selects the row's clip through the presenter, and the play view starts playback of the track.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.model.TrackInfo;

class MusicItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {

  final MusicListActivity activity;

  MusicItemChildClickListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
    if (adapter == null || adapter.getData() == null) {
      return;
    }

    if (position >= 0 && position < adapter.getData().size()) {
      if (view == null) {
        return;
      }

      if (position >= adapter.getData().size()) {
        return;
      }

      final TrackInfo item = (TrackInfo) adapter.getData().get(position);
      if (item == null) {
        return;
      }

      int vid = view.getId();
      if (vid == R.id.iv_select_playback) {
        // Reads activity.musicList at the adapter position, so that list must line up index for
        // index with the adapter data.
        activity.presenter.selectClip(activity.musicList.get(position));
      } else if (vid == R.id.iv_play) {
        // The callback keeps the tapped view so it can swap that view's play and pause icons as
        // playback starts and ends.
        activity.playerManager.play(item.extra, new PlayerStateCallback(this, item, view));
      }
    }
  }

}
