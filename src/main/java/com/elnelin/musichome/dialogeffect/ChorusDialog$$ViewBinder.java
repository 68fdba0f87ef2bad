/*
 * Connects ChorusDialog to its content view: bind fills the five chorus seek bars, the speed
 * label, the unit label, both mode radio buttons and the cancel text, and wires three click
 * listeners; unbind sets all ten fields back to null so the dialog no longer refers to the views.
 */
package com.elnelin.musichome.dialogeffect;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class ChorusDialog$$ViewBinder<T extends ChorusDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.skChorusGaininValue = finder.castView(finder.findRequiredView(source, R.id.sk_chorus_gainin_value, "field 'skChorusGaininValue'"), R.id.sk_chorus_gainin_value, "field 'skChorusGaininValue'");
    target.skChorusDelayValue = finder.castView(finder.findRequiredView(source, R.id.sk_chorus_delay_value, "field 'skChorusDelayValue'"), R.id.sk_chorus_delay_value, "field 'skChorusDelayValue'");
    target.skChorusDecayValue = finder.castView(finder.findRequiredView(source, R.id.sk_chorus_decay_value, "field 'skChorusDecayValue'"), R.id.sk_chorus_decay_value, "field 'skChorusDecayValue'");
    target.tvChorusSpeed = finder.castView(finder.findRequiredView(source, R.id.tv_chorus_speed, "field 'tvChorusSpeed'"), R.id.tv_chorus_speed, "field 'tvChorusSpeed'");
    target.skChorusSpeedValue = finder.castView(finder.findRequiredView(source, R.id.sk_chorus_speed_value, "field 'skChorusSpeedValue'"), R.id.sk_chorus_speed_value, "field 'skChorusSpeedValue'");
    target.skChorusDepthValue = finder.castView(finder.findRequiredView(source, R.id.sk_chorus_depth_value, "field 'skChorusDepthValue'"), R.id.sk_chorus_depth_value, "field 'skChorusDepthValue'");
    // The local view is reused for each clickable widget, so its listener goes on the same
    // instance that was just cast into the field.
    view = finder.findRequiredView(source, R.id.radio_chorus_t, "field 'radioChorusT' and method 'onViewClicked'");
    target.radioChorusT = finder.castView(view, R.id.radio_chorus_t, "field 'radioChorusT'");
    // The debouncing listener ignores repeated taps that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Both radio buttons pass the clicked view to the one-argument onViewClicked, which tells
        // them apart by id to pick the chorus mode.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radio_chorus_s, "field 'radioChorusS' and method 'onViewClicked'");
    target.radioChorusS = finder.castView(view, R.id.radio_chorus_s, "field 'radioChorusS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_chorus_adjust_cancel, "field 'tvChorusAdjustCancel' and method 'onViewClicked'");
    target.tvChorusAdjustCancel = finder.castView(view, R.id.tv_chorus_adjust_cancel, "field 'tvChorusAdjustCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The cancel text calls the no-argument overload instead, which only dismisses the dialog.
        target.onViewClicked();
      }
    });
    // The unit label is bound but not clickable; the dialog writes the speed in Hz into it.
    target.tvChorusSpeedValueUnit = finder.castView(finder.findRequiredView(source, R.id.tv_chorus_speed_value_unit, "field 'tvChorusSpeedValueUnit'"), R.id.tv_chorus_speed_value_unit, "field 'tvChorusSpeedValueUnit'");
  }

  @Override public void unbind(T target) {
    // Clearing every field after unbinding keeps the dialog from holding on to views of a
    // discarded layout.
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
  }
}
