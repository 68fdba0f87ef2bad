/*
 * Connects EchoDialog to its content view: bind stores the cancel text and the four echo seek bars
 * (input volume, output volume, delay and input pad) in the dialog's fields, and routes cancel
 * taps through a debouncing listener to onViewClicked, which dismisses the dialog; unbind nulls
 * all five fields.
 */
package com.elnelin.musichome.dialogeffect;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class EchoDialog$$ViewBinder<T extends EchoDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an absent cancel view is reported
    // against each use.
    view = finder.findRequiredView(source, R.id.tv_echo_adjust_cancel, "field 'tvEchoAdjustCancel' and method 'onViewClicked'");
    target.tvEchoAdjustCancel = finder.castView(view, R.id.tv_echo_adjust_cancel, "field 'tvEchoAdjustCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    // The seek bars get no click listener here; EchoDialog attaches their progress listeners
    // itself in bindSeekBarListeners.
    target.skEchoInputVolValue = finder.castView(finder.findRequiredView(source, R.id.sk_echo_input_vol_value, "field 'skEchoInputVolValue'"), R.id.sk_echo_input_vol_value, "field 'skEchoInputVolValue'");
    target.skEchoOutputVolValue = finder.castView(finder.findRequiredView(source, R.id.sk_echo_output_vol_value, "field 'skEchoOutputVolValue'"), R.id.sk_echo_output_vol_value, "field 'skEchoOutputVolValue'");
    target.skEchoDelayValue = finder.castView(finder.findRequiredView(source, R.id.sk_echo_delay_value, "field 'skEchoDelayValue'"), R.id.sk_echo_delay_value, "field 'skEchoDelayValue'");
    target.skEchoInputvolPad = finder.castView(finder.findRequiredView(source, R.id.sk_echo_inputvol_pad, "field 'skEchoInputvolPad'"), R.id.sk_echo_inputvol_pad, "field 'skEchoInputvolPad'");
  }

  @Override public void unbind(T target) {
    target.tvEchoAdjustCancel = null;
    target.skEchoInputVolValue = null;
    target.skEchoOutputVolValue = null;
    target.skEchoDelayValue = null;
    target.skEchoInputvolPad = null;
  }
}
