/*
 * Receives AudioPlayer events for one track started from a row's play view and mirrors them on the
 * list screen. On start, it sizes the progress view from the player's duration, marks the track as
 * playing, shows the pause icon and reveals the progress controls. Progress ticks are forwarded to
 * the activity. On completion, it resets the row and hides the progress controls. All screen state
 * is reached through the outer child-click listener's activity.
 */
package com.elnelin.framework.ui.music;

import android.view.View;
import android.widget.ImageView;

import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.mvp.player.AudioPlayer;
import com.elnelin.framework.utils.SystemUtils;

class PlayerStateCallback implements AudioPlayer.PlayerListener {

  final View view;

  final TrackInfo item;

  final MusicItemChildClickListener outerListener;

  PlayerStateCallback(MusicItemChildClickListener otlst, TrackInfo item, View view) {
    this.outerListener = otlst;
    this.item = item;
    this.view = view;
  }

  @Override
  public void onStopped() {
    // A stop event is passed back to the activity's player manager.
    outerListener.activity.playerManager.stop();
  }

  @Override
  public void onStarted() {
    // Seek max and the total-time label both come from getDuration, so the bar's range matches the
    // displayed length.
    outerListener.activity.pvMlPlayProgress.setSeekMax(outerListener.activity.playerManager.getDuration());
    outerListener.activity.pvMlPlayProgress.setTotalTime(SystemUtils.formatDuration(outerListener.activity.playerManager.getDuration()));
    outerListener.activity.adapter.setPlayingId(item.extra);
    ((ImageView) view).setImageResource(android.R.drawable.ic_media_pause);
    outerListener.activity.setPlayProgressVisibility(View.VISIBLE);
    outerListener.activity.pvMlPlayProgress.setButtonVisibility(View.VISIBLE);
  }

  @Override
  public void onProgress(int progress) {
    outerListener.activity.postProgress(progress);
  }

  @Override
  public void onCompleted() {
    // Skipped while the activity is finishing, so views are left alone on the way out.
    if (!outerListener.activity.isFinishing()) {
      outerListener.activity.setPlayProgressVisibility(View.GONE);
      // An empty playing id marks no row as playing.
      outerListener.activity.adapter.setPlayingId("");
      ((ImageView) view).setImageResource(android.R.drawable.ic_media_play);
      // The reset to 0 goes through postProgress, the same path as normal progress ticks.
      outerListener.activity.postProgress(0);
      if (outerListener.activity.pvMlPlayProgress != null) {
        outerListener.activity.pvMlPlayProgress.setButtonVisibility(View.GONE);
      }
    }
  }
}
