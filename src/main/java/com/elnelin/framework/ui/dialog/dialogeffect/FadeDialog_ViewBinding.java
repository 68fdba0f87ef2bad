/*
 * Connects a FadeDialog to the views inside a given root by filling its two seek bar fields and
 * sending dismiss button clicks to onViewClicked through a debouncing listener. unbind reverses
 * this one time, clearing the fields and the click listener.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class FadeDialog_ViewBinding implements Unbinder {
  private FadeDialog target;

  private View btnDismiss;

  public FadeDialog_ViewBinding(FadeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a BubbleSeekBar, and the quoted text names the field
    // in that error.
    target.skBarFadeinValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadein_value, "field 'skBarFadeinValue'", BubbleSeekBar.class);
    target.skBarFadeoutValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_fadeout_value, "field 'skBarFadeoutValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onViewClicked'");
    btnDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FadeDialog target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarFadeinValue = null;
    target.skBarFadeoutValue = null;

    btnDismiss.setOnClickListener(null);
    btnDismiss = null;
  }
}
