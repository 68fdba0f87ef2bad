/*
 * Looks up the TextView with id tvFlangerDelay in the given view for FlangerDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class FlangerDialog_ViewBinding implements Unbinder {
  private FlangerDialog boundDialog;

  public FlangerDialog_ViewBinding(FlangerDialog dialog, View view) {
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView, and names
    // the field in its message.
    TextView tvFlangerDelay = Utils.findRequiredViewAsType(view, R.id.tvFlangerDelay, "field 'tvFlangerDelay'", TextView.class);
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
