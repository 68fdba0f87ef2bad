/*
 * Binds the volume holder's seven views from its layout: a title text, a bubble seek bar and a
 * percentage text for each of two tracks, plus the layout wrapping the second track's row. No
 * click listeners are attached here; the holder hooks up the seek bars itself in initView.
 */
package com.elnelin.musichome.holder;

import android.view.View;

import butterknife7.ButterKnife;

import com.elnelin.R;

public class HomeVolumeHolder$$ViewBinder<T extends HomeVolumeHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout lacking any of these ids fails binding with the quoted
    // field name rather than leaving a null.
    view = finder.findRequiredView(source, R.id.tv_song1, "field 'tvSong1'");
    target.tvSong1 = finder.castView(view, R.id.tv_song1, "field 'tvSong1'");
    view = finder.findRequiredView(source, R.id.sk_bar_song_voice1, "field 'skBarSongVoice1'");
    target.skBarSongVoice1 = finder.castView(view, R.id.sk_bar_song_voice1, "field 'skBarSongVoice1'");
    view = finder.findRequiredView(source, R.id.tv_volume_one, "field 'tvVolumeOne'");
    target.tvVolumeOne = finder.castView(view, R.id.tv_volume_one, "field 'tvVolumeOne'");
    view = finder.findRequiredView(source, R.id.tv_song2, "field 'tvSong2'");
    target.tvSong2 = finder.castView(view, R.id.tv_song2, "field 'tvSong2'");
    view = finder.findRequiredView(source, R.id.sk_bar_song_voice2, "field 'skBarSongVoice2'");
    target.skBarSongVoice2 = finder.castView(view, R.id.sk_bar_song_voice2, "field 'skBarSongVoice2'");
    view = finder.findRequiredView(source, R.id.tv_volume_two, "field 'tvVolumeTwo'");
    target.tvVolumeTwo = finder.castView(view, R.id.tv_volume_two, "field 'tvVolumeTwo'");
    view = finder.findRequiredView(source, R.id.rlay_song_voice2, "field 'rlaySongVoice2'");
    target.rlaySongVoice2 = finder.castView(view, R.id.rlay_song_voice2, "field 'rlaySongVoice2'");
  }

  /**
   * Clears all seven fields so the holder stops referencing the views; the seek bar listeners set
   * in initView are not removed here.
   */
  @Override public void unbind(T target) {
    target.tvSong1 = null;
    target.skBarSongVoice1 = null;
    target.tvVolumeOne = null;
    target.tvSong2 = null;
    target.skBarSongVoice2 = null;
    target.tvVolumeTwo = null;
    target.rlaySongVoice2 = null;
  }
}
