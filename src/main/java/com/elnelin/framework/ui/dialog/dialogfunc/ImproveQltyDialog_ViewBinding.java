/*
 * Connects ImproveQltyDialog to its layout: the two labels and two NiceSpinner fields are assigned
 * from the source view, and the back text gets a debounced listener that calls
 * onViewClicked(View). unbind() nulls the four fields and detaches that listener, and it throws
 * IllegalStateException if called twice.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

import org.angmarch.views.NiceSpinner;

public class ImproveQltyDialog_ViewBinding implements Unbinder {
  private ImproveQltyDialog target;

  private View viewBack;

  public ImproveQltyDialog_ViewBinding(final ImproveQltyDialog target, View source) {
    this.target = target;

    View view;
    target.tvQlKbps = Utils.findRequiredViewAsType(source, R.id.tv_ql_kbps, "field 'tvQlKbps'", TextView.class);
    target.spQlKbps = Utils.findRequiredViewAsType(source, R.id.sp_ql_kbps, "field 'spQlKbps'", NiceSpinner.class);
    target.tvQlRate = Utils.findRequiredViewAsType(source, R.id.tv_ql_rate, "field 'tvQlRate'", TextView.class);
    target.spQlRate = Utils.findRequiredViewAsType(source, R.id.sp_ql_rate, "field 'spQlRate'", NiceSpinner.class);
    // The back control has no field on the dialog; it is kept in viewBack only so unbind() can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_backtmp, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImproveQltyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind() stops at the check above.
    this.target = null;

    target.tvQlKbps = null;
    target.spQlKbps = null;
    target.tvQlRate = null;
    target.spQlRate = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
