/*
 * Connects a ReverbDialog to its inflated views: bind finds the cancel text view and the reverb
 * seek bar by resource id, casts each into the dialog's package-visible field, and sends debounced
 * clicks on the cancel view to onViewClicked.
 */
package com.elnelin.musichome.dialogeffect;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class ReverbDialog$$ViewBinder<T extends ReverbDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reverb_adjust_cancel, "field 'tvReverbAdjustCancel' and method 'onViewClicked'");
    target.tvReverbAdjustCancel = finder.castView(view, R.id.tv_reverb_adjust_cancel, "field 'tvReverbAdjustCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sk_bar_reverb_value, "field 'skBarReverbValue'");
    target.skBarReverbValue = finder.castView(view, R.id.sk_bar_reverb_value, "field 'skBarReverbValue'");
  }

  @Override
  public void unbind(T target) {
    // Clears both fields so the dialog no longer holds the views after unbinding.
    target.tvReverbAdjustCancel = null;
    target.skBarReverbValue = null;
  }
}
