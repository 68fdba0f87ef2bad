/*
 * Handles the rename dialog's confirm. It renames the file at the task's path to the typed name
 * while keeping the original extension, then swaps the presenter's file record from the old path
 * to the new absolute path.
 */
package com.elnelin.framework.ui.home;

import android.text.TextUtils;

import com.elnelin.framework.R;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.ToastUtils;

import java.io.File;

import dialog.CommonEditDialog;

class RenameConfirmListener implements CommonEditDialog.EditDialogListener {
    final RenameDialogTask dialogTask;
    final CommonEditDialog dialog;

    RenameConfirmListener(RenameDialogTask renameDialogTask, CommonEditDialog inputDialog) {
        this.dialogTask = renameDialogTask;
        this.dialog = inputDialog;
    }

    @Override
    public void onConfirm() {
        // Empty input only shows a toast, and the dialog stays open.
        if (TextUtils.isEmpty(this.dialog.getInputText())) {
            ToastUtils.showById(R.string.name_empty);
            return;
        }
        // An unchanged name skips the file work and goes straight to the success message. Example:
        // path /a/take.wav with input final targets /a/final.wav.
        if (!this.dialogTask.title.equals(this.dialog.getInputText())) {
            String parent = FileUtils.getParentDirectory(this.dialogTask.path);
            File sourceFile = new File(this.dialogTask.path);
            File targetFile = new File(parent, this.dialog.getInputText() + "." + FileUtils.getFileExtension(this.dialogTask.path));
            // An existing target or a failed renameTo returns early, leaving the dialog open and
            // the records untouched.
            if (targetFile.exists()) {
                this.dialogTask.activity.showError(R.string.name_exists);
                return;
            } else if (sourceFile.renameTo(targetFile)) {
                this.dialogTask.activity.presenter.removeFileRecord(this.dialogTask.path);
                this.dialogTask.activity.presenter.addFileRecord(targetFile.getAbsolutePath());
            } else {
                return;
            }
        }
        this.dialogTask.activity.showMessage(R.string.modify_success);
        this.dialog.dismissDialog();
    }

    @Override
    public void onCancel() {
    }
}
