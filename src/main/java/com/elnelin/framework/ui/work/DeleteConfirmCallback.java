/*
 * Runs when the user confirms deleting a work. It deletes the file, drops its path from the
 * presenter's video or audio list, then shows the loading layout and reloads the works.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.utils.FileUtils;

class DeleteConfirmCallback implements CommonTitleDialog.OnSureListener {

    final WorkMenuClickListener menuListener;

    DeleteConfirmCallback(WorkMenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onSure() {
        FileUtils
                .deleteFile(menuListener.work.filePath);

        // Paths ending in mp4 count as video, and any other ending goes to the audio list.
        if (menuListener.work.filePath.endsWith("mp4")) {
            menuListener.listener.fragment.presenter.removeVideo(menuListener.work.filePath);
        } else {
            menuListener.listener.fragment.presenter.removeAudio(menuListener.work.filePath);
        }
        menuListener.listener.fragment.layoutLoading.setVisibility(View.VISIBLE);
        menuListener.listener.fragment.presenter.loadWorks();
    }
}
