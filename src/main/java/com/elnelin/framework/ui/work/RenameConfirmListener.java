/*
 * Applies a confirmed new name to one work. The file keeps its folder and extension, the
 * presenter's record moves from the old path to the new absolute path, and the list is reloaded.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.dialogwork.WorkRenameDialog;

import java.io.File;

class RenameConfirmListener implements WorkRenameDialog.RenameListener {
    final MoreActionClickListener clickListener;
    final WorkRenameDialog dialog;

    RenameConfirmListener(MoreActionClickListener clickListener, WorkRenameDialog dialog) {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    @Override
    public void onNameConfirmed(String newName) {
        File sourceFile = new File(clickListener.item.filePath);
        // For example, the new name song with extension mp3 gives song.mp3 in the item's folder.
        String fileName = newName + "." + clickListener.item.getExtension();
        File targetFile = new File(clickListener.item.folder, fileName);
        // An existing target ends here with a message and leaves the dialog open for another name.
        if (targetFile.exists()) {
            clickListener.listener.fragment.showMessage(R.string.file_exits);
            return;
        }
        // If renameTo returns false, nothing else changes and the dialog just closes; otherwise
        // the old path's mp4 suffix picks video or audio records.
        if (sourceFile.renameTo(targetFile)) {
            if (clickListener.item.filePath.endsWith("mp4")) {
                clickListener.listener.fragment.presenter.removeVideo(clickListener.item.filePath);
                clickListener.listener.fragment.presenter.addVideo(targetFile.getAbsolutePath());
            } else {
                clickListener.listener.fragment.presenter.removeAudio(clickListener.item.filePath);
                clickListener.listener.fragment.presenter.addAudio(targetFile.getAbsolutePath());
            }
            clickListener.listener.fragment.layoutLoading.setVisibility(View.VISIBLE);
            clickListener.listener.fragment.presenter.loadWorks();
        }
        dialog.dismiss();
    }
}
