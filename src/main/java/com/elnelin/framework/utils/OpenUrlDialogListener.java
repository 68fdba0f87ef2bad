/*
 * Listener for the buttons of DialogUtils.showMessageDialog. The positive button opens the stored
 * url through an ACTION_VIEW intent started from the host activity. The negative button does
 * nothing.
 */
package com.elnelin.framework.utils;

import android.content.Intent;
import android.net.Uri;

import com.elnelin.framework.ui.base.BaseActivity;

import dialog.CommonMsgDialog;

final class OpenUrlDialogListener implements CommonMsgDialog.DialogListener {
    final BaseActivity host;
    final String url;

    OpenUrlDialogListener(String urlToOpen, BaseActivity baseActivity) {
        this.url = urlToOpen;
        this.host = baseActivity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        Intent browserIntent = new Intent();
        browserIntent.setAction("android.intent.action.VIEW");
        browserIntent.setData(Uri.parse(this.url));
        host.startActivity(browserIntent);
    }
}
