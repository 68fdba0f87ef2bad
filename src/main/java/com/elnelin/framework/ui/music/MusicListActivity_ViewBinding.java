/*
 * Binds the music list activity's title bar, search view, ad view, pager, tab layout and play
 * progress view into MusicListActivity. Only the right title icon gets a click listener, which
 * forwards the tapped view to onViewClicked, so it is the only view kept in this binding's own
 * field. The other bound fields are plain references. pvMlPlayProgress is also read by
 * MusicFolderFragment through the host activity. unbind clears all eight fields once and throws on
 * a repeat call.
 */
package com.elnelin.framework.ui.music;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  private View titleRightIconView;

  public MusicListActivity_ViewBinding(final MusicListActivity target, View source) {
    this.target = target;

    View view;
    // No listener is set for the left title text here, so taps on it do nothing through this
    // binding.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    target.svSearchAudio = Utils.findRequiredViewAsType(source, R.id.sv_search_audio, "field 'svSearchAudio'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.imv_title_right_icon, "field 'imvTitleRightIcon' and method 'onViewClicked'");
    target.imvTitleRightIcon = Utils.castView(view, R.id.imv_title_right_icon, "field 'imvTitleRightIcon'", ImageButton.class);
    titleRightIconView = view;
    // Debounced like the other bindings, so repeat taps within one frame reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.advMusicList = Utils.findRequiredViewAsType(source, R.id.adv_music_list, "field 'advMusicList'", AdView.class);
    target.vpMusicContent = Utils.findRequiredViewAsType(source, R.id.vp_music_content, "field 'vpMusicContent'", ViewPager.class);
    target.tlMusicTab = Utils.findRequiredViewAsType(source, R.id.tl_music_tab, "field 'tlMusicTab'", TabLayout.class);
    // Fragments in the pager reach this progress view through the activity, so it must be bound
    // before they run their initViews.
    target.pvMlPlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_ml_play_progress, "field 'pvMlPlayProgress'", PlayProgressView.class);
  }

  @Override
  public void unbind() {
    MusicListActivity target = this.target;
    // target is cleared before the fields, so the binding reads as released even while it is still
    // clearing them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTitleLeftTx = null;
    target.svSearchAudio = null;
    target.imvTitleRightIcon = null;
    target.advMusicList = null;
    target.vpMusicContent = null;
    target.tlMusicTab = null;
    // After this, code that reaches pvMlPlayProgress through the activity sees null, which is why
    // the folder fragment checks it before use.
    target.pvMlPlayProgress = null;

    // Detaching the icon's listener drops the lambda's hold on the activity.
    titleRightIconView.setOnClickListener(null);
    titleRightIconView = null;
  }
}
