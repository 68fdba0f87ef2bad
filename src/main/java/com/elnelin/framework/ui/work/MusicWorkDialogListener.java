/*
 * Handles the answer to the fragment's file-deletion dialog. Both buttons flip the fragment's edit
 * mode and push the new mode to the adapter. Confirming deletes each selected file from disk,
 * tells the presenter which list it belonged to, and asks for the work list to be loaded again.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.utils.FileUtils;

class MusicWorkDialogListener implements CommonTitleDialog.Callback {
    final MusicWorkFragment fragment;

    MusicWorkDialogListener(MusicWorkFragment musicWorkFragment) {
        this.fragment = musicWorkFragment;
    }

    @Override
    public void onCancel() {
        // On cancel, the selection is dropped before the adapter is told the new mode, so the
        // redrawn list shows no checked items.
        this.fragment.editMode = !this.fragment.editMode;
        this.fragment.tvTitleRightTx.setText(R.string.edit);
        this.fragment.selectedPaths.clear();
        this.fragment.workAdapter.setSelectionMode(this.fragment.editMode);
    }

    @Override
    public void onSure() {
        this.fragment.editMode = !this.fragment.editMode;
        this.fragment.workAdapter.setSelectionMode(this.fragment.editMode);
        // With nothing selected, only a message is shown: the mode has already been flipped, but
        // the title text is left as it is.
        if (this.fragment.selectedPaths.isEmpty()) {
            this.fragment.showMessage(R.string.select_file_empty);
            return;
        }
        this.fragment.tvTitleRightTx.setText(R.string.edit);
        // Each file is removed from disk before the presenter hears of it. Paths ending in mp4 go
        // to removeVideo and all others go to removeAudio.
        for (String str : this.fragment.selectedPaths) {
            FileUtils.deleteFile(str);
            if (str.endsWith("mp4")) {
                this.fragment.presenter.removeVideo(str);
            } else {
                this.fragment.presenter.removeAudio(str);
            }
            this.fragment.layoutLoading.setVisibility(View.VISIBLE);
            this.fragment.presenter.loadWorks();
        }
        // The set is cleared only after the loop, because removing entries while a for-each walks
        // it would throw ConcurrentModificationException.
        this.fragment.selectedPaths.clear();
    }
}
