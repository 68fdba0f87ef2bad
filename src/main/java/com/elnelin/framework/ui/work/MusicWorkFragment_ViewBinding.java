/*
 * Binds the music work fragment's views by resource id, as Butter Knife bindings do. The
 * constructor looks up each required view in the source, stores it on the fragment, and attaches
 * click listeners to the two title texts, and unbind undoes all of it. The two clickable views are
 * also kept in fields of this binding so unbind can detach their listeners.
 */
package com.elnelin.framework.ui.work;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.gms.ads.AdView;

public class MusicWorkFragment_ViewBinding implements Unbinder {
  private MusicWorkFragment target;

  /**
   * Held only so unbind can remove the title click listeners; the fragment's own fields are nulled
   * separately.
   */
  private View viewTitleLeftTx;
  private View viewTitleRightTx;

  public MusicWorkFragment_ViewBinding(final MusicWorkFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has another type, so a layout
    // change surfaces here at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMusicWorkList = Utils.findRequiredViewAsType(source, R.id.rv_music_work_list, "field 'rvMusicWorkList'", RecyclerView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    target.advWork = Utils.findRequiredViewAsType(source, R.id.adv_work, "field 'advWork'", AdView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    viewTitleLeftTx = view;
    // The left and right title texts get different listener classes, and each is given this
    // binding and the fragment.
    view.setOnClickListener(new FragmentViewClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    viewTitleRightTx = view;
    view.setOnClickListener(new FragmentViewClickListenerAlt(this, target));
    target.tevWorkVideo = Utils.findRequiredViewAsType(source, R.id.tev_work_video, "field 'tevWorkVideo'", TextureView.class);
    target.pvPlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_play_progress, "field 'pvPlayProgress'", PlayProgressView.class);
  }

  @Override
  public void unbind() {
    MusicWorkFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMusicWorkList = null;
    target.layoutLoading = null;
    target.advWork = null;
    target.tvTitleLeftTx = null;
    target.tvTitleRightTx = null;
    target.tevWorkVideo = null;
    target.pvPlayProgress = null;

    viewTitleLeftTx.setOnClickListener(null);
    viewTitleLeftTx = null;
    viewTitleRightTx.setOnClickListener(null);
    viewTitleRightTx = null;
  }
}
