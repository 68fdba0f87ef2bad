/*
 * Connects a CommonWebActivity to its title texts, progress bar, web view and loading text. The
 * left title text doubles as a button whose debounced clicks call onViewClicked. unbind clears
 * these fields and detaches that listener, and it may be called only once.
 */
package com.elnelin.framework.ui.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  /**
   * Keeps the clickable title view so its listener can be removed after target.tvTitleLeftTx has
   * been cleared.
   */
  private View viewTvTitleLeftTx;

  public CommonWebActivity_ViewBinding(final CommonWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    viewTvTitleLeftTx = view;
    // A click passes no view to onViewClicked, so that method cannot tell which view fired it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pbCommonweb = Utils.findRequiredViewAsType(source, R.id.pb_commonweb, "field 'pbCommonweb'", ProgressBar.class);
    target.wvCommonweb = Utils.findRequiredViewAsType(source, R.id.wv_commonweb, "field 'wvCommonweb'", WebView.class);
    target.tvLoadingContent = Utils.findRequiredViewAsType(source, R.id.tv_loading_content, "field 'tvLoadingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.pbCommonweb = null;
    target.wvCommonweb = null;
    target.tvLoadingContent = null;

    viewTvTitleLeftTx.setOnClickListener(null);
    viewTvTitleLeftTx = null;
  }
}
