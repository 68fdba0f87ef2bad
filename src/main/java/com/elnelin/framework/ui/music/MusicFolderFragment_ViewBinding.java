/*
 * Binds MusicFolderFragment's path label, its two navigation buttons, the folder list and the
 * empty-state view from the fragment's inflated layout. Both buttons send their clicks to
 * onViewClicked, which switches on the view id to reload either the root or the parent folder.
 * Only the two button views are kept in this binding's own fields, because unbind must detach
 * their listeners. The fragment receives this object through ButterKnife.bind in onCreateView and
 * hands it to setUnbinder.
 */
package com.elnelin.framework.ui.music;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class MusicFolderFragment_ViewBinding implements Unbinder {
  private MusicFolderFragment target;

  private View returnRootPathView;

  private View returnParentPathView;

  /**
   * source is the fragment's inflated root view, so every id below must exist in that layout or
   * the constructor throws.
   */
  public MusicFolderFragment_ViewBinding(final MusicFolderFragment target, View source) {
    this.target = target;

    View view;
    target.tvMpath = Utils.findRequiredViewAsType(source, R.id.tv_mpath, "field 'tvMpath'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_return_root_path, "field 'btnReturnRootPath' and method 'onViewClicked'");
    target.btnReturnRootPath = Utils.castView(view, R.id.btn_return_root_path, "field 'btnReturnRootPath'", Button.class);
    returnRootPathView = view;
    // This is a debounced wrapper, so a fast double tap on the root button starts only one folder
    // load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_return_parent_path, "field 'btnReturnParentPath' and method 'onViewClicked'");
    target.btnReturnParentPath = Utils.castView(view, R.id.btn_return_parent_path, "field 'btnReturnParentPath'", Button.class);
    returnParentPathView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-state view is bound as a ConstraintLayout; a view of another type with this id
    // fails the cast at bind time.
    target.rcvMusicFolderList = Utils.findRequiredViewAsType(source, R.id.rcv_music_folder_list, "field 'rcvMusicFolderList'", RecyclerView.class);
    target.vEmptyChoose = Utils.findRequiredViewAsType(source, R.id.v_empty_choose, "field 'vEmptyChoose'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MusicFolderFragment target = this.target;
    // Throws on a second call, so the fragment's unbind path has to call this only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMpath = null;
    target.btnReturnRootPath = null;
    target.btnReturnParentPath = null;
    target.rcvMusicFolderList = null;
    target.vEmptyChoose = null;

    // The buttons' listeners are removed after the fields are cleared, so later taps can no longer
    // reach the fragment.
    returnRootPathView.setOnClickListener(null);
    returnRootPathView = null;
    returnParentPathView.setOnClickListener(null);
    returnParentPathView = null;
  }
}
