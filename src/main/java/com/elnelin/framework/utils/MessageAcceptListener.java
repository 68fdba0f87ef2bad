/*
 * Confirm handler for DialogUtils.showConfirmDialog: it marks the stored Message with arg1 = 1 and
 * sends it to its target handler.
 */
package com.elnelin.framework.utils;

import android.os.Message;

import dialog.CommonMsgDialog;

final class MessageAcceptListener implements CommonMsgDialog.ConfirmListener {
    final Message message;

    MessageAcceptListener(Message message) {
        this.message = message;
    }

    @Override
    public void onConfirm() {
        this.message.arg1 = 1;
        this.message.sendToTarget();
    }
}
