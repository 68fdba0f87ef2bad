/*
 * Fills the dialog's four TextView fields from the inflated view by id, and clears them again on
 * unbind.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class CommonMsgDialog_ViewBinding implements Unbinder {
  private CommonMsgDialog boundDialog;

  public CommonMsgDialog_ViewBinding(CommonMsgDialog boundDialog, View view) {
    this.boundDialog = boundDialog;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and names
    // the field in its message.
    boundDialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    boundDialog.tvMessage = Utils.findRequiredViewAsType(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    boundDialog.btnCancel = Utils.findRequiredViewAsType(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    boundDialog.btnSure = Utils.findRequiredViewAsType(view, R.id.btnSure, "field 'btnSure'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonMsgDialog boundDialog = this.boundDialog;
    if (boundDialog == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // The reference is dropped first, so a second unbind hits the null check and throws.
      this.boundDialog = null;
    }
    boundDialog.tvTitle = null;
    boundDialog.tvMessage = null;
    boundDialog.btnCancel = null;
    boundDialog.btnSure = null;
  }
}
