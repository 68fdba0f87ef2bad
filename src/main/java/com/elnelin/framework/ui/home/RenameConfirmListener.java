package com.elnelin.framework.ui.home;

import android.text.TextUtils;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.dialog.InputDialog;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.ToastUtils;

import java.io.File;

class RenameConfirmListener implements InputDialog.InputListener {
    final RenameDialogTask dialogTask;
    final InputDialog dialog;

    RenameConfirmListener(RenameDialogTask renameDialogTask, InputDialog inputDialog) {
        this.dialogTask = renameDialogTask;
        this.dialog = inputDialog;
    }

    @Override
    public void onConfirm() {
        if (TextUtils.isEmpty(this.dialog.getInputText())) {
            ToastUtils.show(R.string.name_empty);
            return;
        }
        if (!this.dialogTask.title.equals(this.dialog.getInputText())) {
            String parent = FileUtils.getParentDir(this.dialogTask.path);
            File sourceFile = new File(this.dialogTask.path);
            File targetFile = new File(parent, this.dialog.getInputText() + "." + FileUtils.getFileExtension(this.dialogTask.path));
            if (targetFile.exists()) {
                this.dialogTask.activity.showError(R.string.name_exists);
                return;
            } else if (sourceFile.renameTo(targetFile)) {
                this.dialogTask.activity.presenter.removeFileRecord(this.dialogTask.path);
                this.dialogTask.activity.presenter.addFileRecord(targetFile.getAbsolutePath());
            }
        }
        this.dialogTask.activity.showMessage(R.string.modify_success);
        this.dialog.dismissDialog();
    }

    @Override
    public void onCancel() {
    }
}
