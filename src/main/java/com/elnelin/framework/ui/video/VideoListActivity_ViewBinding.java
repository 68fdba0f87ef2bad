/*
 * Fills VideoListActivity's view fields from a root view: title texts, search view, right title
 * button, video texture, progress view, ad view, pager and tabs. Only the right title button gets
 * a click listener, which forwards to the activity's onViewClicked. unbind may run once; it clears
 * each of these fields and then detaches that listener through a saved reference.
 */
package com.elnelin.framework.ui.video;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  /**
   * Saved apart from the activity field, because unbind nulls target.imvTitleRightIcon before it
   * removes the listener.
   */
  private View viewImvTitleRightIcon;

  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    target.svSearchAudio = Utils.findRequiredViewAsType(source, R.id.sv_search_audio, "field 'svSearchAudio'", SearchView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.imv_title_right_icon, "field 'imvTitleRightIcon' and method 'onViewClicked'");
    target.imvTitleRightIcon = Utils.castView(view, R.id.imv_title_right_icon, "field 'imvTitleRightIcon'", ImageButton.class);
    viewImvTitleRightIcon = view;
    // The debounced listener ignores the tapped view and calls onViewClicked with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining views are only looked up and cast; if any id is missing or has the wrong type,
    // the constructor throws partway through and leaves the earlier fields already assigned.
    target.tevVideo = Utils.findRequiredViewAsType(source, R.id.tev_video, "field 'tevVideo'", TextureView.class);
    target.clVideoRoot = Utils.findRequiredViewAsType(source, R.id.cl_video_root, "field 'clVideoRoot'", ConstraintLayout.class);
    target.pvVlPlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_vl_play_progress, "field 'pvVlPlayProgress'", PlayProgressView.class);
    target.advVideoList = Utils.findRequiredViewAsType(source, R.id.adv_video_list, "field 'advVideoList'", AdView.class);
    target.vpVideoContent = Utils.findRequiredViewAsType(source, R.id.vp_video_content, "field 'vpVideoContent'", ViewPager.class);
    target.tlVideoTab = Utils.findRequiredViewAsType(source, R.id.tl_video_tab, "field 'tlVideoTab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind fails here because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleLeftTx = null;
    target.svSearchAudio = null;
    target.imvTitleRightIcon = null;
    target.tevVideo = null;
    target.clVideoRoot = null;
    target.pvVlPlayProgress = null;
    target.advVideoList = null;
    target.vpVideoContent = null;
    target.tlVideoTab = null;

    // The listener is removed last, through the view kept at bind time.
    viewImvTitleRightIcon.setOnClickListener(null);
    viewImvTitleRightIcon = null;
  }
}
