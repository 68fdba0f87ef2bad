/*
 * Binds NoiseredDialog's seek bar and value text into its fields, and makes one further view call
 * the dialog's no-argument onViewClicked when clicked. unbind clears both fields and detaches that
 * listener. It may run only once.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class NoiseredDialog_ViewBinding implements Unbinder {
  private NoiseredDialog target;

  /**
   * Kept only so unbind can detach its listener; the dialog has no field for this view.
   */
  private View viewDismiss;

  public NoiseredDialog_ViewBinding(NoiseredDialog target, View source) {
    this.target = target;

    View view;
    target.skBarNoiseredValue = Utils.findRequiredViewAsType(source, 2131231072, "field 'skBarNoiseredValue'", BubbleSeekBar.class);
    target.tvNoiseredValue = Utils.findRequiredViewAsType(source, R.id.tv_noisered_value, "field 'tvNoiseredValue'", TextView.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view, so the clicked view passed in by the debouncing wrapper is
        // dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoiseredDialog target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarNoiseredValue = null;
    target.tvNoiseredValue = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
  }
}
