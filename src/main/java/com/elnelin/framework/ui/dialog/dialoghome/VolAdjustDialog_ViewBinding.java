/*
 * Connects VolAdjustDialog's seek bar field and OK button to the inflated views; ButterKnife finds
 * this class by name when it binds the dialog. The constructor sets skBarVolValue and sends OK
 * clicks to onViewClicked. unbind undoes both and can run only once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class VolAdjustDialog_ViewBinding implements Unbinder {
  private VolAdjustDialog dialogTarget;

  private View clickableView;

  public VolAdjustDialog_ViewBinding(VolAdjustDialog dialogTarget, View view) {
    this.dialogTarget = dialogTarget;
    // Both lookups are required, so a layout missing either id fails here, and the quoted text
    // names the member in the error.
    dialogTarget.skBarVolValue = Utils.findRequiredViewAsType(view, R.id.sk_bar_vol_value, "field 'skBarVolValue'", BubbleSeekBar.class);
    clickableView = Utils.findRequiredView(view, R.id.tv_ok_action, "method 'onViewClicked'");
    // Quick repeated taps are debounced, so they produce a single onViewClicked call.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialogTarget.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling dialogTarget before the rest of the cleanup lets a second unbind throw at the check
    // below instead of repeating the work.
    VolAdjustDialog dialogTarget = this.dialogTarget;
    if (dialogTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.dialogTarget = null;

    dialogTarget.skBarVolValue = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
