/*
 * Assigns DelayDialog's skBarBassValue from the source view and routes clicks on the view with id
 * 2131231188 through a DelayCloseClickListener, storing that view in viewClose. unbind nulls the
 * target first, so calling it a second time throws IllegalStateException. It then clears the field
 * and the click listener.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class DelayDialog_ViewBinding implements Unbinder {
  private DelayDialog target;

  private View viewClose;

  public DelayDialog_ViewBinding(final DelayDialog target, View source) {
    this.target = target;

    View view;
    target.skBarBassValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_bass_value, "field 'skBarBassValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DelayCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    DelayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarBassValue = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
