/*
 * Fills OverdriveDialog's two labels and two seek bars from the inflated layout. It also wires one
 * more view to the dialog's no-argument onViewClicked through a debouncing listener. unbind nulls
 * the four fields, removes that listener and throws if called a second time.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class OverdriveDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to reject a repeated call.
   */
  private OverdriveDialog target;

  private View viewDismiss;

  public OverdriveDialog_ViewBinding(OverdriveDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing or the
    // view is not of the requested class.
    target.tvOverdriveGain = Utils.findRequiredViewAsType(source, R.id.tv_overdrive_gain, "field 'tvOverdriveGain'", TextView.class);
    target.skOverdriveGainValue = Utils.findRequiredViewAsType(source, R.id.sk_overdrive_gain_value, "field 'skOverdriveGainValue'", BubbleSeekBar.class);
    target.tvOverdriveColour = Utils.findRequiredViewAsType(source, R.id.tv_overdrive_colour, "field 'tvOverdriveColour'", TextView.class);
    target.skOverdriveColourValue = Utils.findRequiredViewAsType(source, R.id.sk_overdrive_colour_value, "field 'skOverdriveColourValue'", BubbleSeekBar.class);
    // This view has no field in the dialog; it is stored here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The dialog is held in a local before the field is nulled, so its four views can still be
    // cleared.
    OverdriveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOverdriveGain = null;
    target.skOverdriveGainValue = null;
    target.tvOverdriveColour = null;
    target.skOverdriveColourValue = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
