/*
 * Looks up the TextView with id tvOverdriveGain in the given view for OverdriveDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class OverdriveDialog_ViewBinding implements Unbinder {
  private OverdriveDialog boundDialog;

  public OverdriveDialog_ViewBinding(OverdriveDialog dialog, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and names
    // the field in its message.
    TextView tvOverdriveGain = Utils.findRequiredViewAsType(view, R.id.tvOverdriveGain, "field 'tvOverdriveGain'", TextView.class);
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
