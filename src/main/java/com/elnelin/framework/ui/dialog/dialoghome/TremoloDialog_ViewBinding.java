/*
 * Connects TremoloDialog's fields and OK button to the inflated views; ButterKnife finds this
 * class by the dialog's class name when ButterKnife.bind runs. The constructor fills both seek bar
 * fields and routes OK clicks to onViewClicked. unbind reverses this once and leaves the dialog's
 * view fields null.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TremoloDialog_ViewBinding implements Unbinder {
  private TremoloDialog dialogTarget;

  private View clickableView;

  public TremoloDialog_ViewBinding(TremoloDialog dialogTarget, View view) {
    this.dialogTarget = dialogTarget;
    // Each lookup is required, so a layout lacking one of the three ids fails here instead of
    // leaving a null field; the quoted text names the member in that error.
    dialogTarget.skTremoloFrequencyValue = Utils.findRequiredViewAsType(view, R.id.sk_tremolo_frequency_value, "field 'skTremoloFrequencyValue'", BubbleSeekBar.class);
    dialogTarget.skTremoloDepthValue = Utils.findRequiredViewAsType(view, R.id.sk_tremolo_depth_value, "field 'skTremoloDepthValue'", BubbleSeekBar.class);
    clickableView = Utils.findRequiredView(view, R.id.tv_ok_action, "method 'onViewClicked'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // calls onViewClicked only once.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialogTarget.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing dialogTarget first makes a second unbind hit the null check and throw, rather than
    // running the cleanup again.
    TremoloDialog dialogTarget = this.dialogTarget;
    if (dialogTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialogTarget = null;

    dialogTarget.skTremoloFrequencyValue = null;
    dialogTarget.skTremoloDepthValue = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
