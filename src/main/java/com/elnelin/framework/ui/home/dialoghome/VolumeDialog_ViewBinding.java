/*
 * Looks up all eight views that VolumeDialog's annotations name inside its inflated content view,
 * then casts and assigns them to the dialog's fields. It wires the cancel label to onViewClicked
 * through a debounced listener. unbind nulls those fields and removes the click listener, after
 * which the binding cannot be reused.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class VolumeDialog_ViewBinding implements Unbinder {
  private VolumeDialog target;

  private View cancelView;

  public VolumeDialog_ViewBinding(final VolumeDialog target, View source) {
    this.target = target;

    View view;
    // The cancel view is kept in its own field because unbind needs it to detach the listener
    // after the dialog's field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_volume_adjust_cancel, "field 'tvVolumeAdjustCancel' and method 'onViewClicked'");
    target.tvVolumeAdjustCancel = Utils.castView(view, R.id.tv_volume_adjust_cancel, "field 'tvVolumeAdjustCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // Each lookup throws if its ID is missing from the layout or the view has another type, so the
    // dialog cannot be built from a partial layout.
    target.tvSong1 = Utils.findRequiredViewAsType(source, R.id.tv_song_1, "field 'tvSong1'", TextView.class);
    target.skBarSongVoice1 = Utils.findRequiredViewAsType(source, R.id.sk_bar_song_voice_1, "field 'skBarSongVoice1'", BubbleSeekBar.class);
    target.tvVolumeOne = Utils.findRequiredViewAsType(source, R.id.tv_volume_one, "field 'tvVolumeOne'", TextView.class);
    target.tvSong2 = Utils.findRequiredViewAsType(source, R.id.tv_song_2, "field 'tvSong2'", TextView.class);
    target.skBarSongVoice2 = Utils.findRequiredViewAsType(source, R.id.sk_bar_song_voice_2, "field 'skBarSongVoice2'", BubbleSeekBar.class);
    target.tvVolumeTwo = Utils.findRequiredViewAsType(source, R.id.tv_volume_two, "field 'tvVolumeTwo'", TextView.class);
    target.rlaySongVoice2 = Utils.findRequiredViewAsType(source, R.id.rlay_song_voice_2, "field 'rlaySongVoice2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VolumeDialog target = this.target;
    // A second call fails here, since target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVolumeAdjustCancel = null;
    target.tvSong1 = null;
    target.skBarSongVoice1 = null;
    target.tvVolumeOne = null;
    target.tvSong2 = null;
    target.skBarSongVoice2 = null;
    target.tvVolumeTwo = null;
    target.rlaySongVoice2 = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
