/*
 * Attaches a MultiAuProcessActivity to its views. The constructor fills eleven activity fields by
 * id and gives the left title text, right title text and play button each their own listener
 * object, built from this binding and the activity. unbind then nulls every field, removes the
 * three listeners and drops its own references. After that the binding cannot be reused.
 */
package com.elnelin.framework.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.google.android.gms.ads.AdView;

/**
 * Binds the multi-audio list screen: title bar, search, list, banner and the playback bar (its stop
 * button, seek bar and times). Missing ids throw when this is constructed.
 */
public class MultiAuProcessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a repeated unbind throw.
   */
  private MultiAuProcessActivity target;

  /**
   * These three click views are remembered only to clear their listeners in unbind, since the
   * activity fields are nulled first.
   */
  private View titleLeftTxView;

  private View titleRightTxView;

  private View playView;

  public MultiAuProcessActivity_ViewBinding(final MultiAuProcessActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View so one lookup serves the field cast, the stored reference and the
    // listener; its error message names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftTxView = view;
    // Each listener gets this binding and the activity, so how clicks reach the activity is
    // decided in those listener classes, not in this constructor.
    view.setOnClickListener(new LeftTitleClickListener(this, target));
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.svSearchAudio = Utils.findRequiredViewAsType(source, R.id.sv_search_audio, "field 'svSearchAudio'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    titleRightTxView = view;
    view.setOnClickListener(new RightTitleClickListener(this, target));
    target.rvMultiAuList = Utils.findRequiredViewAsType(source, R.id.rv_multi_au_list, "field 'rvMultiAuList'", RecyclerView.class);
    target.advMultiAuList = Utils.findRequiredViewAsType(source, R.id.adv_multi_au_list, "field 'advMultiAuList'", AdView.class);
    // The playback bar container is bound alongside the controls inside it, which are looked up
    // below from the same source view.
    target.clPlayProgress = Utils.findRequiredViewAsType(source, R.id.cl_play_progress, "field 'clPlayProgress'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ibtn_multi_au_play, "field 'ibtnMultiAuPlay' and method 'onViewClicked'");
    target.ibtnMultiAuPlay = Utils.castView(view, R.id.ibtn_multi_au_play, "field 'ibtnMultiAuPlay'", ImageButton.class);
    playView = view;
    view.setOnClickListener(new PlayButtonClickListener(this, target));
    target.sbPalyProgress = Utils.findRequiredViewAsType(source, R.id.sb_paly_progress, "field 'sbPalyProgress'", SeekBar.class);
    target.tvAllDuration = Utils.findRequiredViewAsType(source, R.id.tv_all_duration, "field 'tvAllDuration'", TextView.class);
    target.tvPlayDuration = Utils.findRequiredViewAsType(source, R.id.tv_play_duration, "field 'tvPlayDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    MultiAuProcessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.svSearchAudio = null;
    target.tvTitleRightTx = null;
    target.rvMultiAuList = null;
    target.advMultiAuList = null;
    target.clPlayProgress = null;
    target.ibtnMultiAuPlay = null;
    target.sbPalyProgress = null;
    target.tvAllDuration = null;
    target.tvPlayDuration = null;

    // The stored view references are used here rather than the activity fields just nulled, which
    // is why the binding keeps them.
    titleLeftTxView.setOnClickListener(null);
    titleLeftTxView = null;
    titleRightTxView.setOnClickListener(null);
    titleRightTxView = null;
    playView.setOnClickListener(null);
    playView = null;
  }
}
