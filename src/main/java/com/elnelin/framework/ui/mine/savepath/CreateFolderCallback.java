/*
 * Creates a folder named in CreateFolderDialog under the activity's current path, has the
 * presenter handle that path again, then closes the dialog.
 */
package com.elnelin.framework.ui.mine.savepath;

import com.elnelin.framework.ui.dialog.dialomine.CreateFolderDialog;
import com.elnelin.framework.utils.FileUtils;

class CreateFolderCallback implements CreateFolderDialog.OnFolderNamedListener {
    final ChoosePathActivity activity;
    final CreateFolderDialog dialog;

    CreateFolderCallback(ChoosePathActivity activity, CreateFolderDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFolderNamed(String folderName) {
        // For currentPath /sdcard/Music and name Rec, the directory becomes /sdcard/Music/Rec.
        FileUtils.ensureDirectory(activity.currentPath + "/" + folderName);
        activity.presenter.saveFile(activity.currentPath, false);
        dialog.dismiss();
    }
}
