/*
 * Dispatches the buttons of a work's menu dialog. Delete asks for confirmation, share hands the
 * path to the fragment, rename opens a rename dialog, and set ring passes the path and package
 * manager to the presenter. Each of the four handled buttons dismisses the menu, either before a
 * follow-up dialog opens or after the action runs.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.ui.dialog.dialogwork.MusicWorkDialog;
import com.elnelin.framework.ui.dialog.dialogwork.WorkRenameDialog;

import app.draft.FileInfo;

class WorkMenuClickListener implements View.OnClickListener {

    final WorkItemChildClickListener listener;
    final FileInfo work;
    final MusicWorkDialog dialog;

    WorkMenuClickListener(WorkItemChildClickListener listener, FileInfo work, MusicWorkDialog dialog) {
        this.listener = listener;
        this.work = work;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v
                .getId()) {
            case R.id.iv_work_delete:
                // The menu closes first so the confirmation appears alone. The file is deleted
                // only when DeleteConfirmCallback gets onSure.
                dialog.dismiss();
                CommonTitleDialog confirm = CommonTitleDialog.newInstance();
                confirm.setTitleResId(R.string.delete_confirm);
                confirm.setSureListener(new DeleteConfirmCallback(this));
                confirm.showDialog(listener.fragment.getFragmentManager());
                break;
            case R.id.iv_work_share:
                listener.fragment.shareFile(work.filePath);
                dialog.dismiss();
                break;
            case R.id.iv_work_rename:
                dialog.dismiss();
                WorkRenameDialog renameDialog = new WorkRenameDialog(listener
                        .fragment
                        .getContext());
                // The rename dialog is passed into its callback so the callback can dismiss it.
                renameDialog.showRename(work, new RenameConfirmCallback(this, renameDialog));
                break;
            case R.id.iv_work_set_ring:
                listener.fragment.presenter.setRingtone(work.filePath, listener
                        .fragment
                        .getActivity()
                        .getPackageManager());
                dialog.dismiss();
                break;
        }
    }
}
