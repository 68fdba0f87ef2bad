/*
 * Unbinder that fills EchoDialog's cancel label and four seek bars from a source view and wires a
 * click listener to the label. The label view is kept here so unbind can detach that listener
 * after clearing the dialog's fields.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class EchoDialog_ViewBinding implements Unbinder {
  private EchoDialog target;

  private View cancelView;

  public EchoDialog_ViewBinding(final EchoDialog target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails the lookup, and the quoted text names the field and
    // click method in that error.
    view = Utils.findRequiredView(source, R.id.tvEchoAdjustCancel, "field 'tvEchoAdjustCancel' and method 'onViewClicked'");
    target.tvEchoAdjustCancel = Utils.castView(view, R.id.tvEchoAdjustCancel, "field 'tvEchoAdjustCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new EchoCancelListener(this, target));
    target.skEchoInputVolValue = Utils.findRequiredViewAsType(source, R.id.skEchoInputVolValue, "field 'skEchoInputVolValue'", BubbleSeekBar.class);
    target.skEchoOutputVolValue = Utils.findRequiredViewAsType(source, R.id.skEchoOutputVolValue, "field 'skEchoOutputVolValue'", BubbleSeekBar.class);
    target.skEchoDelayValue = Utils.findRequiredViewAsType(source, R.id.skEchoDelayValue, "field 'skEchoDelayValue'", BubbleSeekBar.class);
    target.skEchoInputvolPad = Utils.findRequiredViewAsType(source, R.id.skEchoInputvolPad, "field 'skEchoInputvolPad'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    EchoDialog target = this.target;
    // A repeated unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEchoAdjustCancel = null;
    target.skEchoInputVolValue = null;
    target.skEchoOutputVolValue = null;
    target.skEchoDelayValue = null;
    target.skEchoInputvolPad = null;

    // cancelView is the same view as the cleared field, kept so its listener can still be removed.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
