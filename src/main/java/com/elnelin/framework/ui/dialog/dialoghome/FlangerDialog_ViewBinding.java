/*
 * Connects a FlangerDialog to the views of its inflated layout. The constructor looks up six text
 * views and six seek bars and assigns them into the dialog's fields. It then finds four radio
 * buttons and one further view by id, and routes clicks on all five to the dialog's single
 * onViewClicked handler. The five clickable views are also kept here, so that unbind can detach
 * their listeners after it clears the dialog's fields. unbind may run only once; a second call
 * throws.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class FlangerDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields get filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private FlangerDialog target;

  /**
   * The clickable views are held here so unbind can remove their listeners even after the dialog's
   * own fields are cleared. The last of them, viewDismiss, has no dialog field at all.
   */
  private View viewRadioFlangerShapeT;

  private View viewRadioFlangerShapeS;

  private View viewRadioFlangerInterpL;

  private View viewRadioFlangerInterpQ;

  private View viewDismiss;

  /**
   * Every lookup throws an IllegalStateException naming the field when the id is missing from
   * source or the view has another class. A layout change therefore fails here rather than as a
   * later null.
   */
  public FlangerDialog_ViewBinding(FlangerDialog target, View source) {
    this.target = target;

    View view;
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
    // For views that are both a field and a click target, the view is found once as a plain View
    // and then cast for the field. This way the same instance receives both the field assignment
    // and the listener.
    view = Utils.findRequiredView(source, R.id.radio_flanger_shape_t, "field 'radioFlangerShapeT' and method 'onViewClicked'");
    target.radioFlangerShapeT = Utils.castView(view, R.id.radio_flanger_shape_t, "field 'radioFlangerShapeT'", RadioButton.class);
    viewRadioFlangerShapeT = view;
    // The debouncing wrapper drops a click that arrives while an earlier one is still being
    // handled. It forwards the clicked view so the shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_flanger_shape_s, "field 'radioFlangerShapeS' and method 'onViewClicked'");
    target.radioFlangerShapeS = Utils.castView(view, R.id.radio_flanger_shape_s, "field 'radioFlangerShapeS'", RadioButton.class);
    viewRadioFlangerShapeS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_flanger_interp_l, "field 'radioFlangerInterpL' and method 'onViewClicked'");
    target.radioFlangerInterpL = Utils.castView(view, R.id.radio_flanger_interp_l, "field 'radioFlangerInterpL'", RadioButton.class);
    viewRadioFlangerInterpL = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_flanger_interp_q, "field 'radioFlangerInterpQ' and method 'onViewClicked'");
    target.radioFlangerInterpQ = Utils.castView(view, R.id.radio_flanger_interp_q, "field 'radioFlangerInterpQ'", RadioButton.class);
    viewRadioFlangerInterpQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is bound only for clicks. The dialog has no field for it, so the only reference to
    // it is viewDismiss.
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
    // The dialog is read into a local before the field is nulled, so the rest of the method can
    // still clear the dialog's views.
    FlangerDialog target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Listeners are removed through the views kept here. The anonymous listeners capture the
    // dialog, so leaving them attached would keep the dialog reachable from those views.
    viewRadioFlangerShapeT.setOnClickListener(null);
    viewRadioFlangerShapeT = null;
    viewRadioFlangerShapeS.setOnClickListener(null);
    viewRadioFlangerShapeS = null;
    viewRadioFlangerInterpL.setOnClickListener(null);
    viewRadioFlangerInterpL = null;
    viewRadioFlangerInterpQ.setOnClickListener(null);
    viewRadioFlangerInterpQ = null;
    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
