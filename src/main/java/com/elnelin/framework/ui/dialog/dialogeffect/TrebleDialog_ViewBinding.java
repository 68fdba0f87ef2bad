/*
 * Binds the treble dialog's value seek bar: the constructor looks up the view with id
 * sk_bartreble_value under the source view, and unbind refuses to run once the target reference is
 * null.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TrebleDialog_ViewBinding implements Unbinder {
  private TrebleDialog target;

  public TrebleDialog_ViewBinding(TrebleDialog target, View source) {
    BubbleSeekBar seekBar = Utils.findRequiredViewAsType(source, R.id.sk_bartreble_value, "field 'skBartrebleValue'", BubbleSeekBar.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
