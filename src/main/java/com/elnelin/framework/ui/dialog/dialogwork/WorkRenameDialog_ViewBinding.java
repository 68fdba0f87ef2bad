/*
 * Binds WorkRenameDialog's edit box and its two buttons by id, and sends a click on either button
 * to the dialog's onViewClicked(View), which picks the action from the view's id. unbind nulls
 * those fields, removes both listeners, and throws if it is called a second time.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class WorkRenameDialog_ViewBinding implements Unbinder {
  private WorkRenameDialog target;

  /**
   * Both View fields are kept only so unbind can detach the listeners.
   */
  private View btnRenameSureView;

  private View btnRenameCancelView;

  public WorkRenameDialog_ViewBinding(WorkRenameDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups: a missing id or a view of the wrong class throws, with the quoted field
    // name in the message.
    target.edtWorkFilename = Utils.findRequiredViewAsType(source, R.id.edt_work_filename, "field 'edtWorkFilename'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_rename_sure, "field 'btnRenameSure' and method 'onViewClicked'");
    target.btnRenameSure = Utils.castView(view, R.id.btn_rename_sure, "field 'btnRenameSure'", Button.class);
    btnRenameSureView = view;
    // The clicked view is forwarded unchanged so its id can select confirm or cancel; debouncing
    // drops a rapid second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rename_cancel, "field 'btnRenameCancel' and method 'onViewClicked'");
    target.btnRenameCancel = Utils.castView(view, R.id.btn_rename_cancel, "field 'btnRenameCancel'", Button.class);
    btnRenameCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WorkRenameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtWorkFilename = null;
    target.btnRenameSure = null;
    target.btnRenameCancel = null;

    // Listeners are detached so a late tap cannot reach the dialog after its fields have been
    // nulled.
    btnRenameSureView.setOnClickListener(null);
    btnRenameSureView = null;
    btnRenameCancelView.setOnClickListener(null);
    btnRenameCancelView = null;
  }
}
