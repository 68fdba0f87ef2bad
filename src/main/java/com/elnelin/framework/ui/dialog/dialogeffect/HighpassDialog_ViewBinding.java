/*
 * Looks up the TextView with id tvHighpassFrequency in the given view for HighpassDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class HighpassDialog_ViewBinding implements Unbinder {
  private HighpassDialog boundDialog;

  public HighpassDialog_ViewBinding(HighpassDialog dialog, View view) {
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, with the
    // field name in the exception message.
    TextView tvHighpassFrequency = Utils.findRequiredViewAsType(view, R.id.tvHighpassFrequency, "field 'tvHighpassFrequency'", TextView.class);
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
