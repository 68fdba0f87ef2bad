/*
 * Looks up the BubbleSeekBar with id skBarReverbValue in the given view for ReverbDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class ReverbDialog_ViewBinding implements Unbinder {
  private ReverbDialog boundDialog;

  public ReverbDialog_ViewBinding(ReverbDialog dialog, View view) {
    // findRequiredViewAsType throws if the id is missing or the view is not a BubbleSeekBar, with
    // the field name in the exception message.
    BubbleSeekBar skBarReverbValue = Utils.findRequiredViewAsType(view, R.id.skBarReverbValue, "field 'skBarReverbValue'", BubbleSeekBar.class);
    // The dialog has no field to receive the view, so binding cannot complete.
    throw null;
  }

  @Override
  public void unbind() {
    if (boundDialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    throw null;
  }
}
