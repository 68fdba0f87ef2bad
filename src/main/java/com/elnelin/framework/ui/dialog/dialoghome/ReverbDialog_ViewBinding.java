/*
 * Binds ReverbDialog's three seek bars from the source view and sends close-button clicks to
 * onViewClicked. unbind clears the target first, so a repeat call throws; it then nulls the
 * dialog's fields and detaches the close listener.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ReverbDialog_ViewBinding implements Unbinder {
  private ReverbDialog target;

  private View viewClose;

  public ReverbDialog_ViewBinding(ReverbDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws immediately, with the quoted field description, if the id is missing or
    // the view is not a BubbleSeekBar.
    target.skBarReverbValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_reverb_value, "field 'skBarReverbValue'", BubbleSeekBar.class);
    target.skBarWetValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_wet_value, "field 'skBarWetValue'", BubbleSeekBar.class);
    target.skBarDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_delay_value, "field 'skBarDelayValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    // Debounced, so a second tap before the re-enable step runs does not call dismiss again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReverbDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarReverbValue = null;
    target.skBarWetValue = null;
    target.skBarDelayValue = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
