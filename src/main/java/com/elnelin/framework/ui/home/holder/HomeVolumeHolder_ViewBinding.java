/*
 * Finds the holder's seven volume views in the source view and assigns them to its fields. unbind
 * throws on a second call and otherwise sets each field back to null.
 */
package com.elnelin.framework.ui.home.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class HomeVolumeHolder_ViewBinding implements Unbinder {
  private HomeVolumeHolder target;

  /**
   * Unlike the dialog bindings, target is not final here because no anonymous listener captures
   * it.
   */
  public HomeVolumeHolder_ViewBinding(HomeVolumeHolder target, View source) {
    this.target = target;

    // Each lookup throws if its ID is absent or the view has another type, naming the field in the
    // message.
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
    HomeVolumeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No click listeners were attached, so unbind has only the fields to clear.
    target.tvSong1 = null;
    target.skBarSongVoice1 = null;
    target.tvVolumeOne = null;
    target.tvSong2 = null;
    target.skBarSongVoice2 = null;
    target.tvVolumeTwo = null;
    target.rlaySongVoice2 = null;
  }
}
