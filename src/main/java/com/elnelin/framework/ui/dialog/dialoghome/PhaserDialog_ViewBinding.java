/*
 * Connects a PhaserDialog to its layout with ButterKnife. The constructor looks up every annotated
 * widget in the source view, stores it in the dialog's fields and wires the two radio buttons and
 * the close button to the dialog's click methods. The three clickable views are also kept here so
 * unbind can remove their listeners and drop every reference. After unbind, the dialog's widget
 * fields are null.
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

public class PhaserDialog_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second unbind finds null and throws instead of detaching twice.
   */
  private PhaserDialog target;

  private View viewRadioT;
  private View viewRadioS;
  private View viewCloseButton;

  public PhaserDialog_ViewBinding(PhaserDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here at once, with an error carrying the
    // quoted description, rather than leaving a null field.
    target.tvPhaserGainin = Utils.findRequiredViewAsType(source, R.id.tv_phaser_gainin, "field 'tvPhaserGainin'", TextView.class);
    target.tvPhaserDelay = Utils.findRequiredViewAsType(source, R.id.tv_phaser_delay, "field 'tvPhaserDelay'", TextView.class);
    target.skPhaserDelayValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_delay_value, "field 'skPhaserDelayValue'", BubbleSeekBar.class);
    target.tvPhaserDecay = Utils.findRequiredViewAsType(source, R.id.tv_phaser_decay, "field 'tvPhaserDecay'", TextView.class);
    target.skPhaserDecayValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_decay_value, "field 'skPhaserDecayValue'", BubbleSeekBar.class);
    target.tvPhaserSpeed = Utils.findRequiredViewAsType(source, R.id.tv_phaser_speed, "field 'tvPhaserSpeed'", TextView.class);
    target.skPhaserSpeedValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_speed_value, "field 'skPhaserSpeedValue'", BubbleSeekBar.class);
    // The radio view is kept in viewRadioT as well as in the field, because unbind must clear the
    // listener after the field has been set to null.
    view = Utils.findRequiredView(source, R.id.radio_phaser_t, "field 'radioPhaserT' and method 'onViewClicked'");
    target.radioPhaserT = Utils.castView(view, R.id.radio_phaser_t, "field 'radioPhaserT'", RadioButton.class);
    viewRadioT = view;
    // The debouncing listener ignores a repeat click that lands before its re-enable step runs, so
    // a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_phaser_s, "field 'radioPhaserS' and method 'onViewClicked'");
    target.radioPhaserS = Utils.castView(view, R.id.radio_phaser_s, "field 'radioPhaserS'", RadioButton.class);
    viewRadioS = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.skPhaserGaininValue = Utils.findRequiredViewAsType(source, R.id.sk_phaser_gainin_value, "field 'skPhaserGaininValue'", BubbleSeekBar.class);
    // The close button has no field, only a click handler, and it calls the no-argument overload.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhaserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhaserGainin = null;
    target.tvPhaserDelay = null;
    target.skPhaserDelayValue = null;
    target.tvPhaserDecay = null;
    target.skPhaserDecayValue = null;
    target.tvPhaserSpeed = null;
    target.skPhaserSpeedValue = null;
    target.radioPhaserT = null;
    target.radioPhaserS = null;
    target.skPhaserGaininValue = null;

    viewRadioT.setOnClickListener(null);
    viewRadioT = null;
    viewRadioS.setOnClickListener(null);
    viewRadioS = null;
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
