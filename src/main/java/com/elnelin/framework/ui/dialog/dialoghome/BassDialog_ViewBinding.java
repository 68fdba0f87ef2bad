/*
 * Sets BassDialog's seek bar field and its click handler from a source view, and undoes both in
 * unbind. The constructor keeps the clickable view in viewClose so unbind can detach its listener.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class BassDialog_ViewBinding implements Unbinder {
  private BassDialog target;

  private View viewClose;

  public BassDialog_ViewBinding(final BassDialog target, View source) {
    this.target = target;

    View view;
    target.skBarBassValue = Utils.findRequiredViewAsType(source, R.id.sk_bar_bass_value, "field 'skBarBassValue'", BubbleSeekBar.class);
    view = Utils.findRequiredView(source, 2131231188, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new BassCloseClickListener(this, target));
  }

  @Override
  public void unbind() {
    BassDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skBarBassValue = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
