/*
 * Handles the CommonMsgDialog cancel button by notifying its cancel callback and result listener,
 * then calling dismissDialog.
 */
package com.elnelin.framework.ui.dialog;

import android.view.View;

class CommonMsgCancelListener implements View.OnClickListener {

    CommonMsgDialog dialog;

    CommonMsgCancelListener(CommonMsgDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Either notifier may be null and is then skipped; dismissal still happens.
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onCancel();
        }
        if(dialog.resultListener != null) {
            dialog.resultListener.onCancel();
        }
        dialog.dismissDialog();
    }
}
