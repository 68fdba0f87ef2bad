/*
 * Seeks the activity's musicStoreHelper to the new seek-bar position only when the user drags the
 * bar. Programmatic updates, such as those from ProgressUpdateRunnable, do not trigger a seek.
 */
package com.elnelin.framework.ui.music;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final MusicListActivity activity;

  SeekBarListener(MusicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      activity.musicStoreHelper.seekTo(progress);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {

  }
}
