package com.elnelin.framework.ui.work;

import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.utils.FileUtils;

/**
 * Handles the select-mode dialog. Both buttons leave select mode by flipping the flag and pushing
 * it to the adapter.
 */
class MusicWorkDialogListener implements CommonTitleDialog.ResultListener {
    final MusicWorkFragment fragment;

    MusicWorkDialogListener(MusicWorkFragment musicWorkFragment) {
        this.fragment = musicWorkFragment;
    }

    @Override
    public void onCancel() {
        this.fragment.selectMode = !this.fragment.selectMode;
        this.fragment.tvTitleRightTx.setText(2131558541);
        this.fragment.selectedPaths.clear();
        this.fragment.musicWorkAdapter.setSelectMode(this.fragment.selectMode);
    }

    @Override
    public void onSure() {
        this.fragment.selectMode = !this.fragment.selectMode;
        this.fragment.musicWorkAdapter.setSelectMode(this.fragment.selectMode);
        // With nothing selected, only a toast appears and the title text is left as it was.
        if (this.fragment.selectedPaths.isEmpty()) {
            this.fragment.showToast(2131558742);
            return;
        }
        this.fragment.tvTitleRightTx.setText(2131558541);
        // Each file is removed from disk before the presenter hears of it. Paths ending in mp4 go
        // to shareFile and all others go to deleteFile.
        for (String str : this.fragment.selectedPaths) {
            FileUtils.deleteFile(str);
            if (str.endsWith("mp4")) {
                this.fragment.presenter.shareFile(str);
            } else {
                this.fragment.presenter.deleteFile(str);
            }
            this.fragment.layoutLoading.setVisibility(0);
            this.fragment.presenter.showEmptyState();
        }
        // Cleared after the loop so the next selection starts empty.
        this.fragment.selectedPaths.clear();
    }
}
