/*
 * Binds MusicListFragment's RecyclerView to its field and throws if the layout lacks that id;
 * unbind clears the field and throws if called a second time.
 */
package com.elnelin.framework.ui.music;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  public MusicListFragment_ViewBinding(MusicListFragment target, View source) {
    this.target = target;

    target.rvMusicList = Utils.findRequiredViewAsType(source, R.id.rv_music_list, "field 'rvMusicList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicList = null;
  }
}
