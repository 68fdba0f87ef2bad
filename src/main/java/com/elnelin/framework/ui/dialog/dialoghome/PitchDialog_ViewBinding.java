/*
 * Binds PitchDialog's seek bar and routes the close button's clicks to onViewClicked. unbind nulls
 * the field, removes the click listener and refuses a second call.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PitchDialog_ViewBinding implements Unbinder {
  private PitchDialog target;

  private View viewClose;

  public PitchDialog_ViewBinding(PitchDialog target, View source) {
    this.target = target;

    View view;
    // Throws at once, naming the field, if the layout lacks this id or the view is not a
    // BubbleSeekBar.
    target.skBarPitchValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_pitch_value, "field 'skBarPitchValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PitchDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarPitchValue = null;

    // The close view is held here because the dialog keeps no field for it.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
