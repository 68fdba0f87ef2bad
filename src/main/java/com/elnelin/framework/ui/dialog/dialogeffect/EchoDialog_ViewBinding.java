/*
 * Looks up the BubbleSeekBar with id skEchoInputVolValue in the given view for EchoDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class EchoDialog_ViewBinding implements Unbinder {
  private EchoDialog boundDialog;

  public EchoDialog_ViewBinding(EchoDialog dialog, View view) {
    // findRequiredViewAsType throws if the id is missing or the view is not a BubbleSeekBar, with
    // the field name in the exception message.
    BubbleSeekBar skEchoInputVolValue = Utils.findRequiredViewAsType(view, R.id.skEchoInputVolValue, "field 'skEchoInputVolValue'", BubbleSeekBar.class);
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
