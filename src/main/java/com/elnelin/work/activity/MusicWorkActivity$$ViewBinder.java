/*
 * Binds MusicWorkActivity's title views and work list to views found by id in the given source,
 * and clears them on unbind.
 */
package com.elnelin.work.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife7.ButterKnife;

import com.elnelin.R;

public class MusicWorkActivity$$ViewBinder<T extends MusicWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id and cast to its field's type; the string names the field in any
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
    target.tvTitleLeftTx = finder.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.rv_music_work_list, "field 'rvMusicWorkList'");
    target.rvMusicWorkList = finder.castView(view, R.id.rv_music_work_list, "field 'rvMusicWorkList'");
  }

  /**
   * Drops the three view references.
   */
  @Override public void unbind(T target) {
    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.rvMusicWorkList = null;
  }
}
