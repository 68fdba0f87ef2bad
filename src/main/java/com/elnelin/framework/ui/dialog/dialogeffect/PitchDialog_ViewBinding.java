/*
 * Looks up the BubbleSeekBar with id skBarPitchValue in the given view for PitchDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class PitchDialog_ViewBinding implements Unbinder {
  private PitchDialog boundDialog;

  public PitchDialog_ViewBinding(PitchDialog dialog, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not a BubbleSeekBar, and
    // names the field in its message.
    BubbleSeekBar skBarPitchValue = Utils.findRequiredViewAsType(view, R.id.skBarPitchValue, "field 'skBarPitchValue'", BubbleSeekBar.class);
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
