package com.elnelin.framework.utils;

import android.os.Message;

import com.elnelin.framework.ui.dialog.CommonMsgDialog;

final class MessageAcceptListener implements CommonMsgDialog.SureCallback {
    final Message message;

    MessageAcceptListener(Message message) {
        this.message = message;
    }

    @Override
    public void onSure() {
        // arg1 1 tells the handler that the user confirmed.
        this.message.arg1 = 1;
        this.message.sendToTarget();
    }
}
