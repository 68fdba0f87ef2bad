/*
 * Handles the CommonMsgDialog confirm button by notifying its sure callback and result listener,
 * then calling dismissDialog.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;

class CommonMsgSureListener implements View.OnClickListener {

    CommonMsgDialog dialog;

    CommonMsgSureListener(CommonMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Either notifier may be null and is then skipped; dismissal still happens.
        if (dialog.sureCallback != null) {
            dialog.sureCallback.onSure();
        }
        if(dialog.resultListener != null) {
            dialog.resultListener.onSure();
        }
        dialog.dismissDialog();
    }
}
