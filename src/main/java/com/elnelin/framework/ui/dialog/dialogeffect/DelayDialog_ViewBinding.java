/*
 * Looks up the BubbleSeekBar with id skBarBassValue in the given view for DelayDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;
import com.xw.repo.BubbleSeekBar;

public class DelayDialog_ViewBinding implements Unbinder {
  private DelayDialog boundDialog;

  public DelayDialog_ViewBinding(DelayDialog dialog, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not a BubbleSeekBar, and
    // names the field in its message.
    BubbleSeekBar skBarBassValue = Utils.findRequiredViewAsType(view, R.id.skBarBassValue, "field 'skBarBassValue'", BubbleSeekBar.class);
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
