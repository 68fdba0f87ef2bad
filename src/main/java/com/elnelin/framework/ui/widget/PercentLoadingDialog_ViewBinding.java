/*
 * Sets PercentLoadingDialog's progress circle and loading text fields from the inflated content
 * view, and clears both in unbind. No listeners are attached, so unbind only nulls the fields.
 */
package com.elnelin.framework.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class PercentLoadingDialog_ViewBinding implements Unbinder {
  private PercentLoadingDialog target;

  public PercentLoadingDialog_ViewBinding(PercentLoadingDialog target, View source) {
    this.target = target;

    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", CircleProgressView.class);
    target.tvLoadingContent = Utils.findRequiredViewAsType(source, R.id.tv_loading_content, "field 'tvLoadingContent'", TextView.class);
  }

  @Override
  public void unbind() {
    PercentLoadingDialog target = this.target;
    // unbind runs once; a second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvLoadingContent = null;
  }
}
