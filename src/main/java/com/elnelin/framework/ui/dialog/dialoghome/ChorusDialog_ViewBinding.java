/*
 * Connects ChorusDialog's annotated fields and click handlers to views found under the source
 * view, and clears them again in unbind. Each radio button is looked up once and serves both as
 * the field value, after a cast to RadioButton, and as the click target. Those views and the one
 * with id 2131231188 are kept in fields so unbind can remove their listeners. unbind can run only
 * once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ChorusDialog_ViewBinding implements Unbinder {
  private ChorusDialog target;

  private View viewRadioChorusT;

  private View viewRadioChorusS;

  private View viewClose;

  public ChorusDialog_ViewBinding(final ChorusDialog target, View source) {
    this.target = target;

    View view;
    target.skChorusGaininValue = Utils.findRequiredViewAsType(source, R.id.sk_chorus_gainin_value, "field 'skChorusGaininValue'", BubbleSeekBar.class);
    target.skChorusDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_chorus_delay_value, "field 'skChorusDelayValue'", BubbleSeekBar.class);
    target.skChorusDecayValue = Utils.findRequiredViewAsType(source, R.id.sk_chorus_decay_value, "field 'skChorusDecayValue'", BubbleSeekBar.class);
    target.tvChorusSpeed = Utils.findRequiredViewAsType(source, R.id.tv_chorus_speed, "field 'tvChorusSpeed'", TextView.class);
    target.skChorusSpeedValue = Utils.findRequiredViewAsType(source, R.id.sk_chorus_speed_value, "field 'skChorusSpeedValue'", BubbleSeekBar.class);
    target.skChorusDepthValue = Utils.findRequiredViewAsType(source, R.id.sk_chorus_depth_value, "field 'skChorusDepthValue'", BubbleSeekBar.class);
    // One lookup serves both the field and the click binding; castView then checks that the found
    // view is a RadioButton.
    view = Utils.findRequiredView(source, R.id.radio_chorus_t, "field 'radioChorusT' and method 'onViewClicked'");
    target.radioChorusT = Utils.castView(view, R.id.radio_chorus_t, "field 'radioChorusT'", RadioButton.class);
    viewRadioChorusT = view;
    view.setOnClickListener(new ChorusRadioTClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.radio_chorus_s, "field 'radioChorusS' and method 'onViewClicked'");
    target.radioChorusS = Utils.castView(view, R.id.radio_chorus_s, "field 'radioChorusS'", RadioButton.class);
    viewRadioChorusS = view;
    view.setOnClickListener(new ChorusRadioSClickListener(this, target));
    target.tvChorusSpeedValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_chorus_speed_value_unit, "field 'tvChorusSpeedValueUnit'", TextView.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new ChorusCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    ChorusDialog target = this.target;
    // Reading target into a local and nulling the field before clearing makes a second unbind
    // throw instead of touching the dialog again.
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
    target.tvChorusSpeedValueUnit = null;

    // Listeners are removed through the stored views rather than the dialog fields, which were set
    // to null above; viewClose has no matching dialog field at all.
    viewRadioChorusT.setOnClickListener(null);
    viewRadioChorusT = null;
    viewRadioChorusS.setOnClickListener(null);
    viewRadioChorusS = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
