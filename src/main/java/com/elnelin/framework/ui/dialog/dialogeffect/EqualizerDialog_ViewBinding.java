/*
 * Looks up the TextView with id tvEqualizerFrequency in the given view for EqualizerDialog.
 */
package com.elnelin.framework.ui.dialog.dialogeffect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class EqualizerDialog_ViewBinding implements Unbinder {
  private EqualizerDialog boundDialog;

  public EqualizerDialog_ViewBinding(EqualizerDialog dialog, View view) {
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, with the
    // field name in the exception message.
    TextView tvEqualizerFrequency = Utils.findRequiredViewAsType(view, R.id.tvEqualizerFrequency, "field 'tvEqualizerFrequency'", TextView.class);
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
