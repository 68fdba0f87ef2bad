package com.elnelin.framework.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.widget.PlayProgressView;
import com.google.android.gms.ads.AdView;

/**
 * Binds the multi-audio list screen: title bar, search, list, banner and playback progress view.
 * Missing ids throw when this is constructed.
 */
public class MultiAuProcessActivity_ViewBinding implements Unbinder {
  private MultiAuProcessActivity target;

  private View titleLeftTxView;

  private View titleRightTxView;

  public MultiAuProcessActivity_ViewBinding(final MultiAuProcessActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftTxView = view;
    // The listener is debounced, so rapid repeat taps reach onViewClicked once. The activity
    // separates left and right by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Typed lookups throw when the view found is not of the expected class.
    target.svSearchAudio = Utils.findRequiredViewAsType(source, R.id.sv_search_audio, "field 'svSearchAudio'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    titleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMultiAuList = Utils.findRequiredViewAsType(source, R.id.rv_multi_au_list, "field 'rvMultiAuList'", RecyclerView.class);
    target.advMultiAuList = Utils.findRequiredViewAsType(source, R.id.adv_multi_au_list, "field 'advMultiAuList'", AdView.class);
    target.pvMPPlayProgress = Utils.findRequiredViewAsType(source, R.id.pv_m_p_play_progress, "field 'pvMPPlayProgress'", PlayProgressView.class);
  }

  @Override
  public void unbind() {
    MultiAuProcessActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.svSearchAudio = null;
    target.tvTitleRightTx = null;
    target.rvMultiAuList = null;
    target.advMultiAuList = null;
    target.pvMPPlayProgress = null;

    // Listeners are cleared before the references are dropped, so the title views no longer hold
    // the activity.
    titleLeftTxView.setOnClickListener(null);
    titleLeftTxView = null;
    titleRightTxView.setOnClickListener(null);
    titleRightTxView = null;
  }
}
