/*
 * Binds the tremolo dialog's frequency seek bar: the constructor requires a BubbleSeekBar with id
 * sk_tremolo_frequency_value under the source view, and unbind throws IllegalStateException when
 * the target reference is already null.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class TremoloDialog_ViewBinding implements Unbinder {
  private TremoloDialog target;

  public TremoloDialog_ViewBinding(TremoloDialog target, View source) {
    BubbleSeekBar seekBar = Utils.findRequiredViewAsType(source, R.id.sk_tremolo_frequency_value, "field 'skTremoloFrequencyValue'", BubbleSeekBar.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
