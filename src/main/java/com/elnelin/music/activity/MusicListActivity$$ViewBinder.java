/*
 * Binds MusicListActivity's three annotated view fields to views looked up by id in the given
 * source, and clears them again on unbind.
 */
package com.elnelin.music.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife;

import com.elnelin.R;

public class MusicListActivity$$ViewBinder<T extends MusicListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id, then cast to its field's declared type; the string names the field
   * in any failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_music_list, "field 'rvMusicList'");
    target.rvMusicList = finder.castView(view, R.id.rv_music_list, "field 'rvMusicList'");
    view = finder.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
    target.tvTitleLeftTx = finder.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
  }

  /**
   * Releases the view references that bind set.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.rvMusicList = null;
    target.tvTitleLeftTx = null;
  }
}
