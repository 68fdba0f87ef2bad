/*
 * Binds PadDialog's length and position labels, its bubble length bar, its plain position SeekBar
 * and its confirm button into the dialog's fields. Clicks on the confirm button and on one further
 * view are routed through debouncing listeners to the dialog's onViewClicked. unbind clears the
 * six fields, removes both listeners and throws on a second call.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PadDialog_ViewBinding implements Unbinder {
  private PadDialog target;

  /**
   * Both clickable views are kept here so unbind can detach their listeners after the fields are
   * cleared; the second one has no dialog field.
   */
  private View viewPadsetComfirm;

  private View viewDismiss;

  public PadDialog_ViewBinding(PadDialog target, View source) {
    this.target = target;

    View view;
    target.tvPadLength = Utils.findRequiredViewAsType(source, R.id.tv_pad_length, "field 'tvPadLength'", TextView.class);
    target.skPadLengthValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_length_value, "field 'skPadLengthValue'", BubbleSeekBar.class);
    target.tvPadPosition = Utils.findRequiredViewAsType(source, R.id.tv_pad_position, "field 'tvPadPosition'", TextView.class);
    // The position control is bound as the platform SeekBar, unlike the length control, so the
    // layout must use a matching class or the cast throws.
    target.skPadPositionValue = Utils.findRequiredViewAsType(source, R.id.sk_pad_position_value, "field 'skPadPositionValue'", SeekBar.class);
    target.tvPadPositionValue = Utils.findRequiredViewAsType(source, R.id.tv_pad_position_value, "field 'tvPadPositionValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_padset_comfirm, "field 'btnPadsetComfirm' and method 'onViewClicked'");
    target.btnPadsetComfirm = Utils.castView(view, R.id.btn_padset_comfirm, "field 'btnPadsetComfirm'", Button.class);
    viewPadsetComfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so the dialog can tell the confirm button from the other
        // view by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PadDialog target = this.target;
    // A repeated unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPadLength = null;
    target.skPadLengthValue = null;
    target.tvPadPosition = null;
    target.skPadPositionValue = null;
    target.tvPadPositionValue = null;
    target.btnPadsetComfirm = null;

    viewPadsetComfirm.setOnClickListener(null);
    viewPadsetComfirm = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
