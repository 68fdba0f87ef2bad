/*
 * Applies a confirmed new name to a work. It renames the file within the work's folder, keeping
 * its extension, and swaps the old path for the new one in the presenter's video or audio list
 * before reloading the works.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.dialogwork.WorkRenameDialog;

import java.io.File;

class RenameConfirmCallback implements WorkRenameDialog.RenameListener {

    final WorkMenuClickListener menuListener;
    final WorkRenameDialog dialog;

    RenameConfirmCallback(WorkMenuClickListener menuListener, WorkRenameDialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onNameConfirmed(String newName) {
        File oldFile = new File(menuListener.work.filePath);

        // Only the base name comes from the dialog; a dot and the work's extension are appended to
        // it.
        String newFileName = newName + "." + menuListener.work.getExtension();
        File newFile = new File(menuListener.work.folder, newFileName);

        // A name that already exists is rejected with a message, and the early return skips the
        // dismiss, so the dialog stays open.
        if (newFile.exists()) {
            menuListener.listener.fragment.showMessage(R.string.work_rename_fail);
            return;
        }

        // If renameTo returns false, the lists are unchanged and no message is shown, but the
        // dialog is still dismissed.
        if (oldFile.renameTo(newFile)) {
            // The media type is judged from the old path. The old path is removed before the new
            // absolute path is added.
            if (menuListener.work.filePath.endsWith("mp4")) {
                menuListener.listener.fragment.presenter.removeVideo(menuListener.work.filePath);
                menuListener.listener.fragment.presenter.addVideo(newFile
                        .getAbsolutePath());
            } else {
                menuListener.listener.fragment.presenter.removeAudio(menuListener.work.filePath);
                menuListener.listener.fragment.presenter.addAudio(newFile
                        .getAbsolutePath());
            }
            menuListener.listener.fragment.layoutLoading.setVisibility(View.VISIBLE);
            menuListener.listener.fragment.presenter.loadWorks();
        }

        dialog.dismiss();
    }
}
