/*
 * Connects BillboardFragment's annotated fields to the views of its inflated layout, and wires the
 * two title-bar labels to onViewClicked; ButterKnife.bind creates it for the fragment. The
 * constructor fills every field at once and fails if a required id is missing or has the wrong
 * type. unbind reverses this by clearing the fields and listeners, and it may be called only once.
 */
package com.elnelin.framework.ui.billboard;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.google.android.gms.ads.AdView;

public class BillboardFragment_ViewBinding implements Unbinder {
  private BillboardFragment target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields have been cleared.
   */
  private View titleLeftTxView;

  private View titleRightTxView;

  @UiThread
  public BillboardFragment_ViewBinding(final BillboardFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not of the expected class.
    target.pbWvBillboard = Utils.findRequiredViewAsType(source, R.id.pb_wv_billboard, "field 'pbWvBillboard'", ProgressBar.class);
    target.wvBillboard = Utils.findRequiredViewAsType(source, R.id.wv_billboard, "field 'wvBillboard'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    target.tvLoadingContent = Utils.findRequiredViewAsType(source, R.id.tv_loading_content, "field 'tvLoadingContent'", TextView.class);
    // Found as a plain View first, so that the same reference can be cast into the field, stored
    // for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftTxView = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    titleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillboardFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbWvBillboard = null;
    target.wvBillboard = null;
    target.tvTitle = null;
    target.layoutLoading = null;
    target.tvLoadingContent = null;
    target.tvTitleLeftTx = null;
    target.adView = null;
    target.tvTitleRightTx = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    titleLeftTxView.setOnClickListener(null);
    titleLeftTxView = null;
    titleRightTxView.setOnClickListener(null);
    titleRightTxView = null;
  }
}
