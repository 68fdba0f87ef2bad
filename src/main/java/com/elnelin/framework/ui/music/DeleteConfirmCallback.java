/*
 * Runs when the user confirms the delete dialog opened by a long press. It deletes the track's
 * clip through the presenter using the track's extra key, then calls renameClip with an empty
 * string.
 */
package com.elnelin.framework.ui.music;

import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;

class DeleteConfirmCallback implements CommonTitleDialog.SureCallback {

  final MusicItemLongClickListener buglst;

  final TrackInfo item;

  DeleteConfirmCallback(MusicItemLongClickListener buglst,
                        TrackInfo item) {
    this.buglst = buglst;
    this.item = item;
  }

  @Override
  public void onSure() {
    buglst.activity.presenter.deleteClip(item.extra);
    buglst.activity.presenter.renameClip("");
  }
}
