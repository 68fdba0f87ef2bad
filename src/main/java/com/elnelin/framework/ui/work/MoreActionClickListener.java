/*
 * Handles the buttons of the more-action dialog for one work item. Delete and rename open a second
 * dialog, and that dialog's listener keeps this object to reach the item and the fragment.
 * Set-ringtone and share act at once. Each of the four handled buttons dismisses the more-action
 * dialog; any other id does nothing.
 */
package com.elnelin.framework.ui.work;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.CommonTitleDialog;
import com.elnelin.framework.ui.dialog.dialogwork.MusicWorkDialog;
import com.elnelin.framework.ui.dialog.dialogwork.WorkRenameDialog;

import app.draft.FileInfo;

/**
 * More action click listener, include rename,setting
 * ringtone, delete, share
 */
class MoreActionClickListener implements View.OnClickListener {
    final ItemChildClickListener listener;
    final FileInfo item;
    final MusicWorkDialog dialog;

    MoreActionClickListener(ItemChildClickListener listener, FileInfo item,
                            MusicWorkDialog dialog) {
        this.listener = listener;
        this.item = item;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_work_delete:  // More menu：delete
                dialog.dismiss();
                // Deletion waits for confirmation: the file is removed only when
                // DeleteConfirmListener gets the sure press.
                CommonTitleDialog confirmDialog = CommonTitleDialog.newInstance();
                confirmDialog.setTitleResId(R.string.are_you_sure_delete);
                confirmDialog.setSureListener(new DeleteConfirmListener(this));
                confirmDialog.showDialog(listener.fragment.getFragmentManager());
                break;
            case R.id.iv_work_set_ring: //  More menu：setting ringtone
                // The presenter gets the activity's PackageManager. If it asks this fragment to
                // launch an activity and starting that activity throws, launchActivity shows the
                // ringtone failure message.
                listener.fragment.presenter.setRingtone(item.filePath, listener.fragment.getActivity().getPackageManager());
                dialog.dismiss();
                break;
            case R.id.iv_work_rename://  More menu：rename
                dialog.dismiss();
                WorkRenameDialog renameDialog = new WorkRenameDialog(listener.fragment.getContext());
                // RenameConfirmListener builds the new file name from what the user enters and
                // from this item.
                renameDialog.showRename(item, new RenameConfirmListener(this, renameDialog));
                break;
            case R.id.iv_work_share: //  More menu：share
                listener.fragment.shareFile(item.filePath);
                dialog.dismiss();
                break;
            default:
                break;

        }

    }
}
