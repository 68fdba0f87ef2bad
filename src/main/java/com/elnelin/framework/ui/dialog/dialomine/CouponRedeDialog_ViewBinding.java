/*
 * Binds CouponRedeDialog's title bar and code field from its content view and sends clicks on the
 * two title texts to the dialog's onViewClicked. unbind nulls those fields, detaches both
 * listeners, and throws if run a second time.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class CouponRedeDialog_ViewBinding implements Unbinder {
  private CouponRedeDialog target;

  /**
   * The two click views are held here only so unbind can remove their listeners.
   */
  private View titleLeftTxView;

  private View titleRightTxView;

  public CouponRedeDialog_ViewBinding(final CouponRedeDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once with a message naming the field and method, so a layout without
    // these views fails when the dialog binds rather than on first click.
    view = Utils.findRequiredView(source, R.id.tv_title_left_tx, "field 'tvTitleLeftTx' and method 'onViewClicked'");
    target.tvTitleLeftTx = Utils.castView(view, R.id.tv_title_left_tx, "field 'tvTitleLeftTx'", TextView.class);
    titleLeftTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right_tx, "field 'tvTitleRightTx' and method 'onViewClicked'");
    target.tvTitleRightTx = Utils.castView(view, R.id.tv_title_right_tx, "field 'tvTitleRightTx'", TextView.class);
    titleRightTxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edRedeCoupon = Utils.findRequiredViewAsType(source, R.id.ed_rede_coupon, "field 'edRedeCoupon'", EditText.class);
  }

  @Override
  public void unbind() {
    CouponRedeDialog target = this.target;
    // Nulling target first makes any later unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleLeftTx = null;
    target.tvTitle = null;
    target.tvTitleRightTx = null;
    target.edRedeCoupon = null;

    titleLeftTxView.setOnClickListener(null);
    titleLeftTxView = null;
    titleRightTxView.setOnClickListener(null);
    titleRightTxView = null;
  }
}
