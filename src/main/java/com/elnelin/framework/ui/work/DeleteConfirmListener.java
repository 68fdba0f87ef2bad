/*
 * Runs when the user confirms deleting one work from its more-action menu. It deletes the file,
 * drops the path from the presenter's video or audio records, then shows the loading layout and
 * reloads the list, reaching the fragment through the MoreActionClickListener and
 * ItemChildClickListener that created it.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.utils.FileUtils;

class DeleteConfirmListener implements CommonTitleDialog.OnSureListener {
    final MoreActionClickListener clickListener;

    DeleteConfirmListener(MoreActionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSure() {
        // The file is deleted before its record is removed; a path ending in mp4 counts as video
        // and any other path as audio.
        FileUtils.deleteFile(clickListener.item.filePath);
        if (clickListener.item.filePath.endsWith("mp4")) {
            clickListener.listener.fragment.presenter.removeVideo(clickListener.item.filePath);
        } else {
            clickListener.listener.fragment.presenter.removeAudio(clickListener.item.filePath);
        }
        // The loading layout stays visible until showWorks hides it after the reload.
        clickListener.listener.fragment.layoutLoading.setVisibility(View.VISIBLE);
        clickListener.listener.fragment.presenter.loadWorks();

    }
}
