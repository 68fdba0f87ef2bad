/*
 * Handles long presses on list rows using the same null and range checks as the child click
 * handler. A long press on the select-playback view opens a confirmation dialog titled from
 * R.string.confirm_delete. The dialog's sure button runs DeleteConfirmCallback for that track.
 * Every path returns false, so the long press is reported as not consumed.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;

class MusicItemLongClickListener implements com.chad.library.adapter.base.listener.OnItemLongClickListener {

  final MusicListActivity activity;

  MusicItemLongClickListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
    if (adapter == null || adapter.getData() == null) {
      return false;
    }

    if (position >= 0 && position < adapter.getData().size()) {
      if (view == null) {
        return false;
      }

      if (position >= adapter.getData().size()) {
        return false;
      }

      final TrackInfo item = (TrackInfo) adapter.getData().get(position);
      if (item == null) {
        return false;
      }

      if (view.getId() == R.id.iv_select_playback) {
        CommonTitleDialog dialog = CommonTitleDialog.newInstance();
        dialog.setTitle(activity.getString(R.string.confirm_delete));
        // Passing this lets the callback reach the presenter through this listener's activity
        // field.
        dialog.setSureCallback(new DeleteConfirmCallback(this, item));
        dialog.showDialog(activity.x());
      }
    }

    return false;
  }

}
