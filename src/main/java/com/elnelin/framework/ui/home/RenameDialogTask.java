/*
 * Runnable posted to the UI thread that builds an edit dialog, not cancellable by touch or back,
 * prefilled with the file's current name; RenameConfirmListener reads its fields back on confirm.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.R;
import dialog.CommonEditDialog;

class RenameDialogTask implements Runnable {
    final AIOopsVocalActivity activity;
    final String title;
    final String path;

    RenameDialogTask(AIOopsVocalActivity vocalActivity, String title, String path) {
        this.activity = vocalActivity;
        this.title = title;
        this.path = path;
    }

    @Override
    public void run() {
        CommonEditDialog dialog = CommonEditDialog.newInstance();
        dialog.setTitle(R.string.voice_rename);
        dialog.setDefaultText(this.title);
        dialog.setPositiveText(R.string.app_confirm);
        dialog.setNegativeText(R.string.app_cancel);
        dialog.setCancelOnTouchOutside(false);
        dialog.setCancelable(false);
        // The listener gets this task and the dialog so it can read the input and then dismiss it.
        dialog.setListener(new RenameConfirmListener(this, dialog));
        dialog.show(this.activity.getSupportFragmentManager());
    }
}
