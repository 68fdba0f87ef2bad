/*
 * Connects a TremoloDialog to its inflated views: bind finds the frequency and depth seek bars and
 * the cancel text view by resource id and casts each into the dialog's fields. Only the cancel
 * view gets a debounced click listener, which calls onViewClicked; the seek bars get their
 * listeners from the dialog itself.
 */
package com.elnelin.musichome.dialogeffect;

import android.view.View;

import butterknife7.ButterKnife;
import butterknife7.internal.DebouncingOnClickListener;

import com.elnelin.R;

public class TremoloDialog$$ViewBinder<T extends TremoloDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sk_tremolo_frequency_value, "field 'skTremoloFrequencyValue'");
    target.skTremoloFrequencyValue = finder.castView(view, R.id.sk_tremolo_frequency_value, "field 'skTremoloFrequencyValue'");
    view = finder.findRequiredView(source, R.id.sk_tremolo_depth_value, "field 'skTremoloDepthValue'");
    target.skTremoloDepthValue = finder.castView(view, R.id.sk_tremolo_depth_value, "field 'skTremoloDepthValue'");
    view = finder.findRequiredView(source, R.id.tv_tremolo_adjust_cancel, "field 'tvTremoloAdjustCancel' and method 'onViewClicked'");
    target.tvTremoloAdjustCancel = finder.castView(view, R.id.tv_tremolo_adjust_cancel, "field 'tvTremoloAdjustCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears all three bound fields; the cancel view keeps its click listener.
    target.skTremoloFrequencyValue = null;
    target.skTremoloDepthValue = null;
    target.tvTremoloAdjustCancel = null;
  }
}
