/*
 * Lets the user edit a work's file name in a fixed-size dialog. showRename fills the edit box with
 * the current name, puts the cursor at its end, stores the listener and shows the dialog. On
 * confirm, the trimmed text goes to that listener unless it is blank, in which case a toast is
 * shown instead. Cancel dismisses the dialog.
 */
package com.elnelin.framework.ui.dialog.dialogwork;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import app.draft.FileInfo;
import com.elnelin.framework.utils.ToastUtils;

public class WorkRenameDialog extends Dialog {

  private Window dialogWindow;
  private View contentView;
  /**
   * Set only in showRename, so confirm works only after showRename has been called.
   */
  RenameListener renameListener;

  @BindView(R.id.edt_work_filename) EditText edtWorkFilename;
  @BindView(R.id.btn_rename_sure) Button btnRenameSure;
  @BindView(R.id.btn_rename_cancel) Button btnRenameCancel;

  public WorkRenameDialog(Context context) {
    super(context, R.style.custom_dialog);

    contentView = LayoutInflater.from(context)
        .inflate(2131558502, null);
    setContentView(contentView);

    dialogWindow = this.getWindow();

    // The size is 300 by 220 dp in pixels, using dpToPx's round-to-nearest; binding follows
    // setContentView so the ids resolve against the inflated view.
    dialogWindow.setLayout(dpToPx(context, 300), dpToPx(context,220));

    ButterKnife.bind(this,contentView);
  }

  public static int dpToPx(Context context, int dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  public void showRename(FileInfo workInfo, RenameListener listener) {
    renameListener = listener;
    edtWorkFilename.setText(workInfo.fileName);
    // A selection at the name's length puts the cursor after the last character, for example at
    // index 5 for "track".
    edtWorkFilename.setSelection(workInfo.fileName.length());
    show();
  }

  @OnClick({R.id.btn_rename_sure, R.id.btn_rename_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_rename_sure:
        // Whitespace-only input counts as empty after the trim, so "  " shows the toast and calls
        // no listener; a non-blank name is passed on trimmed, and the dialog stays open.
        if(TextUtils.isEmpty(edtWorkFilename.getText().toString().trim())){
          ToastUtils.showById(R.string.file_name_empty);
        }else {
          String title = edtWorkFilename.getText().toString().trim();
          renameListener.onNameConfirmed(title);
        }
        break;
      case R.id.btn_rename_cancel:
        dismiss();
        break;
    }
  }

  public interface RenameListener {
    void onNameConfirmed(String title);
  }
}
