/*
 * Finds TremoloDialog's two seek bars and cancel label in the inflated content view and assigns
 * them to the dialog's fields. Cancel clicks go to onViewClicked through a debounced listener, and
 * unbind clears the fields and that listener.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TremoloDialog_ViewBinding implements Unbinder {
  private TremoloDialog target;

  private View cancelView;

  public TremoloDialog_ViewBinding(final TremoloDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing or the view is not a BubbleSeekBar, so a
    // layout mismatch fails here at construction.
    target.skTremoloFrequencyValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_tremolo_frequency_value, "field 'skTremoloFrequencyValue'", BubbleSeekBar.class);
    target.skTremoloDepthValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_tremolo_depth_value, "field 'skTremoloDepthValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.tv_tremolo_adjust_cancel, "field 'tvTremoloAdjustCancel' and method 'onViewClicked'");
    target.tvTremoloAdjustCancel = Utils.castView(view, R.id.tv_tremolo_adjust_cancel, "field 'tvTremoloAdjustCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TremoloDialog target = this.target;
    // A second unbind throws because target was already cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skTremoloFrequencyValue = null;
    target.skTremoloDepthValue = null;
    target.tvTremoloAdjustCancel = null;

    // Detaching the click listener stops a later tap from calling onViewClicked on a dialog whose
    // fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
