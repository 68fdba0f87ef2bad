/*
 * On a click, stops the AudioPlayer instance obtained for the activity and hides the playback
 * progress view.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import com.elnelin.framework.mvp.player.AudioPlayer;

class PlayButtonClickListener implements View.OnClickListener {

  final MusicListActivity activity;

  PlayButtonClickListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View p0) {
    AudioPlayer.getInstance(activity).stop();
    activity.setPlayProgressVisibility(View.GONE);
  }
}
