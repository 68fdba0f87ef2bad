/*
 * Binds CreateFolderDialog's title, divider line, two buttons and name field from its content
 * view, and routes clicks on both buttons to the dialog's single onViewClicked. unbind reverses
 * all of it and throws if the bindings were already cleared.
 */
package com.elnelin.framework.ui.dialog.dialomine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnelin.framework.R;

public class CreateFolderDialog_ViewBinding implements Unbinder {
  private CreateFolderDialog target;

  /**
   * Button references kept so unbind can remove the listeners set in the constructor.
   */
  private View createSureView;

  private View createCancelView;

  public CreateFolderDialog_ViewBinding(final CreateFolderDialog target, View source) {
    this.target = target;

    View view;
    target.tvCreatefolderTitle = Utils.findRequiredViewAsType(source, R.id.tv_createfolder_title, "field 'tvCreatefolderTitle'", TextView.class);
    // The divider needs no cast, so it is stored as a plain View; a missing id still throws.
    target.vTitleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'vTitleLine'");
    view = Utils.findRequiredView(source, R.id.btn_create_sure, "field 'btnCreateSure' and method 'onViewClicked'");
    target.btnCreateSure = Utils.castView(view, R.id.btn_create_sure, "field 'btnCreateSure'", Button.class);
    createSureView = view;
    // Debounced, so a second tap arriving before the main thread handles the first is ignored;
    // this keeps a double tap on confirm from reaching the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_creaate_cancel, "field 'btnCreaateCancel' and method 'onViewClicked'");
    target.btnCreaateCancel = Utils.castView(view, R.id.btn_creaate_cancel, "field 'btnCreaateCancel'", Button.class);
    createCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtCreateFolder = Utils.findRequiredViewAsType(source, R.id.edt_create_folder, "field 'edtCreateFolder'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateFolderDialog target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreatefolderTitle = null;
    target.vTitleLine = null;
    target.btnCreateSure = null;
    target.btnCreaateCancel = null;
    target.edtCreateFolder = null;

    createSureView.setOnClickListener(null);
    createSureView = null;
    createCancelView.setOnClickListener(null);
    createCancelView = null;
  }
}
