/*
 * Extends CommonMsgDialog: its extra text and cancel behaviour are set before showing and applied
 * when its view is built, and both buttons go to one ConfirmListener.
 */
package com.elnelin.framework.mvp.dialog;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import dialog.CommonMsgDialog;

/**
 * The program's message dialog (CommonMsgDialog) with a content text under its message (HTML, as
 * the server's texts are) and one listener for both buttons.
 */
public class ConfirmDialog extends CommonMsgDialog {
    private String content;
    private boolean canceledOnTouchOutside;

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static ConfirmDialog newInstance() {
        // An empty argument Bundle is attached up front, so a dialog made here starts with
        // non-null arguments.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setMessage(@StringRes int messageRes) {
        setMessageRes(messageRes);
    }

    public void setPositiveText(@StringRes int textRes) {
        setPositiveTextRes(textRes);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setListener(ConfirmListener listener) {
        // The listener is captured as given and called on each press, so it must be non-null by
        // then: the positive button calls onConfirm, the negative one onCancel.
        setDialogListener(new DialogListener() {
            @Override
            public void onPositive() {
                listener.onConfirm();
            }

            @Override
            public void onNegative() {
                listener.onCancel();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // content is read only here, so setContent must come before showing. Example: message
        // "Delete?" with content "<b>2</b> files" shows "Delete?", then "2 files" with the 2 in
        // bold on the next line.
        if (!TextUtils.isEmpty(content)) {
            messageView.setText(TextUtils.concat(messageView.getText(), "\n", Html.fromHtml(content)));
        }
        // Unset, the flag is false, so an outside touch does not cancel the dialog.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
