/*
 * Finds EchoDialog's four seek bars under the source view and stores them in the dialog's fields,
 * failing if any is missing. It also attaches an EchoCloseClickListener to the view with id
 * 2131231188. That view is kept in viewClose because the dialog has no field for it, and unbind
 * needs it to remove the listener. unbind clears all four fields and may be called only once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class EchoDialog_ViewBinding implements Unbinder {
  private EchoDialog target;

  private View viewClose;

  public EchoDialog_ViewBinding(final EchoDialog target, View source) {
    this.target = target;

    View view;
    target.skEchoInputVolValue = Utils.findRequiredViewAsType(source, R.id.sk_echo_input_vol_value, "field 'skEchoInputVolValue'", BubbleSeekBar.class);
    target.skEchoOutputVolValue = Utils.findRequiredViewAsType(source, R.id.sk_echo_output_vol_value, "field 'skEchoOutputVolValue'", BubbleSeekBar.class);
    target.skEchoDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_echo_delay_value, "field 'skEchoDelayValue'", BubbleSeekBar.class);
    target.skEchoInputvolPad = Utils.findRequiredViewAsType(source, R.id.sk_echo_inputvol_pad, "field 'skEchoInputvolPad'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new EchoCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    EchoDialog target = this.target;
    // The guard relies on the next line nulling target, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skEchoInputVolValue = null;
    target.skEchoOutputVolValue = null;
    target.skEchoDelayValue = null;
    target.skEchoInputvolPad = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
