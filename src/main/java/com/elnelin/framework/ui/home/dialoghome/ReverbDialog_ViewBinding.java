/*
 * Unbinder that fills ReverbDialog's cancel label and seek bar from a source view and attaches a
 * ReverbCancelListener to the label. It keeps the view so unbind can remove that listener.
 */
package com.elnelin.framework.ui.home.dialoghome;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ReverbDialog_ViewBinding implements Unbinder {
  private ReverbDialog target;

  private View cancelView;

  public ReverbDialog_ViewBinding(final ReverbDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvReverbAdjustCancel, "field 'tvReverbAdjustCancel' and method 'onViewClicked'");
    target.tvReverbAdjustCancel = Utils.castView(view, R.id.tvReverbAdjustCancel, "field 'tvReverbAdjustCancel'", TextView.class);
    // Kept apart from the dialog's field, which unbind nulls first, so the listener can still be
    // detached.
    cancelView = view;
    view.setOnClickListener(new ReverbCancelListener(this, target));
    target.skBarReverbValue = Utils.findRequiredViewAsType(source, R.id.skBarReverbValue, "field 'skBarReverbValue'", BubbleSeekBar.class);
  }

  @Override
  public void unbind() {
    ReverbDialog target = this.target;
    // Only one unbind is allowed; the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReverbAdjustCancel = null;
    target.skBarReverbValue = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
