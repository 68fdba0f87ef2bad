/*
 * Unbinder for ChorusDialog: the constructor finds all ten bound views in the source view, writes
 * them into the dialog's fields, and attaches a click listener to each of the two radio buttons
 * and to the cancel label. Those three views are also kept here. unbind nulls the dialog's fields
 * but must still reach the views to remove their listeners.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ChorusDialog_ViewBinding implements Unbinder {
  private ChorusDialog target;

  /**
   * Held so unbind can detach the click listener on the "-t" radio button.
   */
  private View radioTView;

  private View radioSView;

  private View cancelView;

  public ChorusDialog_ViewBinding(final ChorusDialog target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are only looked up and cast; a missing view or a wrong type
    // fails with the quoted field name in the message.
    target.skChorusGaininValue = Utils.findRequiredViewAsType(source, R.id.skChorusGaininValue, "field 'skChorusGaininValue'", BubbleSeekBar.class);
    target.skChorusDelayValue = Utils.findRequiredViewAsType(source, R.id.skChorusDelayValue, "field 'skChorusDelayValue'", BubbleSeekBar.class);
    target.skChorusDecayValue = Utils.findRequiredViewAsType(source, R.id.skChorusDecayValue, "field 'skChorusDecayValue'", BubbleSeekBar.class);
    target.tvChorusSpeed = Utils.findRequiredViewAsType(source, R.id.tvChorusSpeed, "field 'tvChorusSpeed'", TextView.class);
    target.skChorusSpeedValue = Utils.findRequiredViewAsType(source, R.id.skChorusSpeedValue, "field 'skChorusSpeedValue'", BubbleSeekBar.class);
    target.skChorusDepthValue = Utils.findRequiredViewAsType(source, R.id.skChorusDepthValue, "field 'skChorusDepthValue'", BubbleSeekBar.class);
    // Views with a click handler are found, cast, kept in a field of this binding and given a
    // listener built from this binding and the target.
    view = Utils.findRequiredView(source, R.id.radioChorusT, "field 'radioChorusT' and method 'onViewClicked'");
    target.radioChorusT = Utils.castView(view, R.id.radioChorusT, "field 'radioChorusT'", RadioButton.class);
    radioTView = view;
    view.setOnClickListener(new ChorusRadioTListener(this, target));
    view = Utils.findRequiredView(source, R.id.radioChorusS, "field 'radioChorusS' and method 'onViewClicked'");
    target.radioChorusS = Utils.castView(view, R.id.radioChorusS, "field 'radioChorusS'", RadioButton.class);
    radioSView = view;
    view.setOnClickListener(new ChorusRadioSListener(this, target));
    view = Utils.findRequiredView(source, R.id.tvChorusAdjustCancel, "field 'tvChorusAdjustCancel' and method 'onViewClicked'");
    target.tvChorusAdjustCancel = Utils.castView(view, R.id.tvChorusAdjustCancel, "field 'tvChorusAdjustCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new ChorusCancelListener(this, target));
    target.tvChorusSpeedValueUnit = Utils.findRequiredViewAsType(source, R.id.tvChorusSpeedValueUnit, "field 'tvChorusSpeedValueUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    ChorusDialog target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skChorusGaininValue = null;
    target.skChorusDelayValue = null;
    target.skChorusDecayValue = null;
    target.tvChorusSpeed = null;
    target.skChorusSpeedValue = null;
    target.skChorusDepthValue = null;
    target.radioChorusT = null;
    target.radioChorusS = null;
    target.tvChorusAdjustCancel = null;
    target.tvChorusSpeedValueUnit = null;

    // Listeners are removed from the kept views after the dialog's fields are cleared, and then
    // the kept references are dropped too.
    radioTView.setOnClickListener(null);
    radioTView = null;
    radioSView.setOnClickListener(null);
    radioSView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
