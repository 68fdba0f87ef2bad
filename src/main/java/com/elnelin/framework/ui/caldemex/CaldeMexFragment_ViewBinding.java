/*
 * Binds CaldeMexFragment's views by id to its fields and wires the click handlers: the two title
 * texts call onViewClicked and the browser text calls onBrowserOpenClicked. Every lookup is
 * required, so a layout missing any of these ids throws while the binding is built. The three
 * clickable views are kept in fields so unbind can remove their listeners. unbind also nulls every
 * field it set on the fragment, so the fragment's callbacks must cope with null views afterwards.
 */
package com.elnelin.framework.ui.caldemex;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.google.android.gms.ads.AdView;

public class CaldeMexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then throws.
   */
  private CaldeMexFragment target;

  /**
   * These three fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131362757;

  private View view2131362758;

  private View view2131362630;

  public CaldeMexFragment_ViewBinding(final CaldeMexFragment target, View source) {
    this.target = target;

    View view;
    target.pbWvBillboard = Utils.findRequiredViewAsType(source, R.id.pb_wv_billboard, "field 'pbWvBillboard'", ProgressBar.class);
    target.wvBillboard = Utils.findRequiredViewAsType(source, R.id.wv_billboard, "field 'wvBillboard'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'layoutLoading'", ConstraintLayout.class);
    target.tvLoadingContent = Utils.findRequiredViewAsType(source, R.id.tv_loading_content, "field 'tvLoadingContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    view2131362757 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    view2131362758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_browser_open, "field 'tvBrowserOpen' and method 'onBrowserOpenClicked'");
    target.tvBrowserOpen = Utils.castView(view, R.id.tv_browser_open, "field 'tvBrowserOpen'", TextView.class);
    view2131362630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrowserOpenClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CaldeMexFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-cleared view fields.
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
    target.tvBrowserOpen = null;

    // Removing the listeners stops the views from calling back into the fragment.
    view2131362757.setOnClickListener(null);
    view2131362757 = null;
    view2131362758.setOnClickListener(null);
    view2131362758 = null;
    view2131362630.setOnClickListener(null);
    view2131362630 = null;
  }
}
