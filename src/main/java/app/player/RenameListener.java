/*
 * Validates the name typed into the rename dialog and renames the file within its folder, keeping
 * its extension. An empty name, illegal characters or an existing target shows a toast and returns
 * without closing the dialog. Otherwise the rename is attempted and the dialog is closed.
 */
package app.player;

import android.text.TextUtils;
import android.view.View;

import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import dialog.CommonEditDialog;

import java.io.File;

public class RenameListener implements CommonEditDialog.OnConfirmListener {
    public final CommonEditDialog editDialog;
    public final ItemMenuListener itemMenuListener;

    public RenameListener(ItemMenuListener itemMenuListener, CommonEditDialog renameDialog) {
        this.itemMenuListener = itemMenuListener;
        this.editDialog = renameDialog;
    }

    @Override
    public void onConfirm() {
        // 检查是否为空
        if (TextUtils.isEmpty(editDialog.getInputText())) {
            itemMenuListener.fragment.showToast(R.string.stringIdLowerB5);
            return;
        }
        String txt = editDialog.getInputText();
        // 检查文件名是否合法
        boolean illegal = FileUtils.hasIllegalFileNameChars(txt);
        if (illegal) {
            itemMenuListener.fragment.showToast(R.string.stringIdS9);
            return;
        }

        File oldPathFile = new File(itemMenuListener.fileInfo.filePath);
        // For input take2 and getExtension() returning mp3, the target becomes take2.mp3 inside
        // fileInfo.folder.
        String destFileName = txt + "." + itemMenuListener.fileInfo.getExtension();
        File newPathFile = new File(itemMenuListener.fileInfo.folder, destFileName);

        // 检查文件是否已存在
        if (newPathFile.exists()) {
            itemMenuListener.fragment.showToast(R.string.stringIdR9);
            return;
        }

        // 重命名文件
        if (oldPathFile.renameTo(newPathFile)) {
            // The presenter receives the old path and then the new absolute path, and the list is
            // reloaded only after renameTo succeeds.
            itemMenuListener.fragment.presenter.showPackage(itemMenuListener.fileInfo.filePath);
            itemMenuListener.fragment.presenter.showPackageName(newPathFile.getAbsolutePath());
            // 重新加载音频列表
            itemMenuListener.fragment.emptyView.setVisibility(View.VISIBLE);
            itemMenuListener.fragment.presenter.onPackagesLoaded();
        }

        // Reached whether renameTo returned true or false.
        editDialog.closeDialog();
    }
}
