/*
 * Connects BassDialog to its inflated content view: bind stores the cancel text and the bass seek
 * bar in the dialog's fields and sends cancel taps to onViewClicked, which dismisses the dialog;
 * unbind sets both fields back to null.
 */
package com.elnelin.musichome.dialogeffect;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class BassDialog$$ViewBinder<T extends BassDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the click method, so a missing view is
    // reported against everything that depends on it.
    view = finder.findRequiredView(source, R.id.tv_bass_adjust_cancel, "field 'tvBassAdjustCancel' and method 'onViewClicked'");
    target.tvBassAdjustCancel = finder.castView(view, R.id.tv_bass_adjust_cancel, "field 'tvBassAdjustCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
    target.skBarBassValue = finder.castView(finder.findRequiredView(source, R.id.sk_bar_bass_value, "field 'skBarBassValue'"), R.id.sk_bar_bass_value, "field 'skBarBassValue'");
  }

  @Override public void unbind(T target) {
    target.tvBassAdjustCancel = null;
    target.skBarBassValue = null;
  }
}
