/*
 * Unbinder that fills BassDialog's cancel label and seek bar from a source view and puts a
 * BassCancelListener on the label. It keeps that view so unbind can remove the listener.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class BassDialog_ViewBinding implements Unbinder {
  private BassDialog target;

  private View cancelView;

  public BassDialog_ViewBinding(final BassDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvBassAdjustCancel, "field 'tvBassAdjustCancel' and method 'onViewClicked'");
    target.tvBassAdjustCancel = Utils.castView(view, R.id.tvBassAdjustCancel, "field 'tvBassAdjustCancel'", TextView.class);
    // The cancel view is kept separately because unbind clears the target's field but still needs
    // the view to drop its click listener.
    cancelView = view;
    view.setOnClickListener(new BassCancelListener(this, target));
    target.skBarBassValue = Utils.findRequiredViewAsType(source, R.id.skBarBassValue, "field 'skBarBassValue'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    BassDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBassAdjustCancel = null;
    target.skBarBassValue = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
