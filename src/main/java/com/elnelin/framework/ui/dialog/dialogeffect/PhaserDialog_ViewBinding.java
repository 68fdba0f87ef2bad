/*
 * Looks up the TextView with id tvPhaserGainin in the given view for PhaserDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class PhaserDialog_ViewBinding implements Unbinder {
  private PhaserDialog boundDialog;

  public PhaserDialog_ViewBinding(PhaserDialog dialog, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and names
    // the field in its message.
    TextView tvPhaserGainin = Utils.findRequiredViewAsType(view, R.id.tvPhaserGainin, "field 'tvPhaserGainin'", TextView.class);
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
