/*
 * Handles clicks on the menu dialog shown for one FileInfo in WorkListFragment. Every branch
 * dismisses that dialog first. It then calls the presenter, shares the file, opens the system
 * sound settings, or opens a follow-up dialog. Deletion runs only after confirmation, and renaming
 * is handed to RenameListener.
 */
package app.player;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.draft.FileInfo;

import audio.dialog.WorkDialog;

import com.elnelin.R;
import com.elnelin.framework.utils.AppHelper;
import com.elnelin.framework.utils.FileUtils;

import dialog.CommonEditDialog;
import dialog.CommonTitleDialog;

public class ItemMenuListener implements View.OnClickListener {
    public final WorkDialog dialog;
    public final FileInfo fileInfo;
    public final WorkListFragment fragment;

    public ItemMenuListener(WorkListFragment fragment, WorkDialog dialog, FileInfo fileInfo) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.fileInfo = fileInfo;
    }

    /**
     * 删除音频项
     */
    public final void deleteItem(FileInfo fileInfo) {
        // The file is deleted before the presenter and view model are given its path, and only
        // then is the list reloaded.
        FileUtils.deleteFile(fileInfo.filePath);
        fragment.presenter.showPackage(fileInfo.filePath);
        // 重新加载音频列表
        fragment.emptyView.setVisibility(View.VISIBLE);
        // The emptyView made visible above stays visible until showMessages or appendMessages
        // reach updateEmptyState, which hides it.
        fragment.presenter.onPackagesLoaded();
        fragment.viewModel.setSecondText(fileInfo.filePath);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.K1) {
            dialog.dismiss();
            fragment.presenter.showInstalled(fileInfo.filePath, (fragment.getActivity()).getPackageManager());

        } else if (id == R.id.m2) {
            dialog.dismiss();
            AppHelper.shareFile(fragment.getContext(), fileInfo.filePath);

        } else if (id == R.id.i2) {
            dialog.dismiss();
            // 打开系统声音设置
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_SOUND_SETTINGS);
                // startActivity throws when no activity handles the intent, and the catch keeps
                // the click from crashing.
                fragment.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.O) {
            dialog.dismiss();

            CommonTitleDialog deleteDialog = CommonTitleDialog.newInstance();
            deleteDialog.setTitleRes(R.string.stringIdLowerO1);
            // deleteItem runs only when the user confirms; without confirmation the file is left
            // in place.
            deleteDialog.setConfirmListener(() -> deleteItem(fileInfo));
            deleteDialog.showDialog(fragment.getFragmentManager());

        } else if (id == R.id.d2) {
            dialog.dismiss();

            // 重命名
            CommonEditDialog renameDialog = CommonEditDialog.newInstance();
            renameDialog.setTitleRes(R.string.stringIdLowerS7);
            renameDialog.setInputText(fileInfo.fileName);
            renameDialog.setHintRes(R.string.stringIdLowerU0);
            renameDialog.setNegativeRes(R.string.stringIdU0);
            renameDialog.setPositiveRes(R.string.stringIdP6);
            // With auto-dismiss and cancelling both off, the dialog stays open until
            // RenameListener closes it, so a rejected name can be corrected in place.
            renameDialog.setAutoDismiss(false);
            renameDialog.setCancelable(false);
            renameDialog.setOnConfirmListener(new RenameListener(this, renameDialog));
            renameDialog.showDialog(fragment.getFragmentManager());
        }
    }
}
