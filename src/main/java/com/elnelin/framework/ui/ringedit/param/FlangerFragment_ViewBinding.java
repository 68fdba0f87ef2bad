/*
 * Connects a FlangerFragment's sixteen view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each field by id in source and assigns it to the
 * target. unbind drops the stored target and then sets every one of those fields back to null. The
 * instance keeps the target between the two calls, and unbind can succeed only once.
 */
package com.elnelin.framework.ui.ringedit.param;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class FlangerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Afterwards, null marks the bindings as already
   * cleared.
   */
  private FlangerFragment target;

  public FlangerFragment_ViewBinding(FlangerFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or if the view is not of the
    // requested class. The quoted field name is used in that failure's message.
    target.tvFlangerDelay = Utils.findRequiredViewAsType(source, R.id.tv_flanger_delay, "field 'tvFlangerDelay'", TextView.class);
    target.skFlangerDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_delay_value, "field 'skFlangerDelayValue'", BubbleSeekBar.class);
    target.tvFlangerDepth = Utils.findRequiredViewAsType(source, R.id.tv_flanger_depth, "field 'tvFlangerDepth'", TextView.class);
    target.skFlangerDepthValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_depth_value, "field 'skFlangerDepthValue'", BubbleSeekBar.class);
    target.tvFlangerRegen = Utils.findRequiredViewAsType(source, R.id.tv_flanger_regen, "field 'tvFlangerRegen'", TextView.class);
    target.skFlangerRegenValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_regen_value, "field 'skFlangerRegenValue'", BubbleSeekBar.class);
    target.tvFlangerWidth = Utils.findRequiredViewAsType(source, R.id.tv_flanger_width, "field 'tvFlangerWidth'", TextView.class);
    target.skFlangerWidthValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_width_value, "field 'skFlangerWidthValue'", BubbleSeekBar.class);
    target.tvFlangerSpeed = Utils.findRequiredViewAsType(source, R.id.tv_flanger_speed, "field 'tvFlangerSpeed'", TextView.class);
    target.skFlangerSpeedValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_speed_value, "field 'skFlangerSpeedValue'", BubbleSeekBar.class);
    target.tvFlangerPhase = Utils.findRequiredViewAsType(source, R.id.tv_flanger_phase, "field 'tvFlangerPhase'", TextView.class);
    target.skFlangerPhaseValue = Utils.findRequiredViewAsType(source, R.id.sk_flanger_phase_value, "field 'skFlangerPhaseValue'", BubbleSeekBar.class);
    target.radioFlangerShapeT = Utils.findRequiredViewAsType(source, R.id.radio_flanger_shape_t, "field 'radioFlangerShapeT'", RadioButton.class);
    target.radioFlangerShapeS = Utils.findRequiredViewAsType(source, R.id.radio_flanger_shape_s, "field 'radioFlangerShapeS'", RadioButton.class);
    target.radioFlangerInterpL = Utils.findRequiredViewAsType(source, R.id.radio_flanger_interp_l, "field 'radioFlangerInterpL'", RadioButton.class);
    target.radioFlangerInterpQ = Utils.findRequiredViewAsType(source, R.id.radio_flanger_interp_q, "field 'radioFlangerInterpQ'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FlangerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy is still used for the
    // nulling below.
    this.target = null;

    // After unbind the fragment no longer holds the views, and any use of these fields throws
    // NullPointerException.
    target.tvFlangerDelay = null;
    target.skFlangerDelayValue = null;
    target.tvFlangerDepth = null;
    target.skFlangerDepthValue = null;
    target.tvFlangerRegen = null;
    target.skFlangerRegenValue = null;
    target.tvFlangerWidth = null;
    target.skFlangerWidthValue = null;
    target.tvFlangerSpeed = null;
    target.skFlangerSpeedValue = null;
    target.tvFlangerPhase = null;
    target.skFlangerPhaseValue = null;
    target.radioFlangerShapeT = null;
    target.radioFlangerShapeS = null;
    target.radioFlangerInterpL = null;
    target.radioFlangerInterpQ = null;
  }
}
