/*
 * Builds the app's dialogs: indeterminate loading dialogs that cannot be cancelled, a percent
 * loading dialog, message dialogs on CommonMsgDialog whose buttons report through a Message, a
 * Runnable or a URL opener, and a launcher for the store page. Each create method shows its dialog
 * before returning, so the caller keeps the returned object only to dismiss it later.
 */
package com.elnelin.framework.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.ui.base.BaseActivity;

import app.ui.LoadingDialog;
import dialog.CommonMsgDialog;

public class DialogUtils {
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        // The dialog is shown before setContentView, because a ProgressDialog builds its own
        // content when it is first shown and would replace a layout set earlier.
        loadingDialog.show();
        Window mWindow = loadingDialog.getWindow();
        if (mWindow != null) {
            // A background of color 0 is fully transparent, so only the layout's own drawing
            // shows.
            mWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        loadingDialog.setContentView(R.layout.dialog_loading);
        loadingDialog.setIndeterminate(true);
        // Neither the back key nor a touch outside closes it; the caller must dismiss it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public static LoadingDialog createPercentLoadingDialog(Context context, int stringRes) {
        LoadingDialog percentLoadingDialog = new LoadingDialog(context);
        percentLoadingDialog.setLoadingText(context.getResources().getString(stringRes));
        percentLoadingDialog.show();
        return percentLoadingDialog;
    }

    public static ProgressDialog createProgressDialogWithText(Context context, int stringRes) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        Window mWindow = loadingDialog.getWindow();
        if (mWindow != null) {
            loadingDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_loading_dialog, context.getTheme()));
            // The width is fixed at 130 dp converted to pixels; the height wraps the content.
            mWindow.setLayout(DensityUtils.dpToPx(130), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        View loadingView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        ((TextView) loadingView.findViewById(R.id.tv_loading_text)).setText(stringRes);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public static void showConfirmDialog(BaseActivity baseActivity, Message message) {
        CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
        commonMsgDialog.setTitleRes(2131558470);
        // Both format arguments receive the same AppConfig2.seekStepMs value as text.
        commonMsgDialog.setMessage(String.format(baseActivity.getString(2131558902),
                String.valueOf(AppConfig2.seekStepMs),
                String.valueOf(AppConfig2.seekStepMs)));
        commonMsgDialog.setCancelVisible(false);
        commonMsgDialog.setNegativeTextRes(2131558501);
        commonMsgDialog.setPositiveTextRes(2131558923);
        // The cancel button is hidden; confirming sets arg1 to 1 on the given Message and sends it
        // to its target.
        commonMsgDialog.setConfirmListener(new MessageAcceptListener(message));
        commonMsgDialog.showDialog(baseActivity.getSupportFragmentManager());
    }

    public static void showMessageDialog(final BaseActivity host, boolean isUpgradeMsg, String message, String Url) {
        CommonMsgDialog dialog = new CommonMsgDialog();
        dialog.setTitleRes(R.string.update_title);
        dialog.setPositiveTextRes(R.string.update_now);
        // A forced update hides the cancel button; otherwise cancel is shown with the later label.
        if (isUpgradeMsg) {
            dialog.setCancelVisible(false);
        } else {
            dialog.setCancelVisible(true);
            dialog.setNegativeTextRes(R.string.update_later);
        }
        dialog.setMessage(message);
        // Only the positive button acts: it opens Url through a VIEW intent started from the host.
        dialog.setDialogListener(new OpenUrlDialogListener(Url, host));
        dialog.showDialog(host.getSupportFragmentManager());
    }

    /**
     * A forced update can't be put off: the dialog offers only the download, and only the back key
     * closes it. The version is not shown; the presenter keeps track of the one offered.
     */
    public static void showUpdateDialog(BaseActivity host, boolean forceUpdate, String info, String url, String version) {
        showMessageDialog(host, forceUpdate, info, url);
    }

    /**
     * Closes the loading and progress dialogs that the screen shows while it works.
     */
    public static void showHelpDialog(BaseActivity host) {
        host.dismissProgressDialog();
        host.hideLoadingDialog();
    }

    /**
     * Tells why the pictures are needed before the system asks for them; confirming asks.
     */
    public static void showConfirmDialog(BaseActivity host, Runnable onConfirm) {
        showPermissionDialog(host, R.string.image_permission_message, onConfirm);
    }

    /**
     * Tells why the microphone is needed before the system asks for it; confirming asks.
     */
    public static void showConfirmDialogAlt(BaseActivity host, Runnable onConfirm) {
        showPermissionDialog(host, R.string.record_permission_message, onConfirm);
    }

    private static void showPermissionDialog(BaseActivity host, int messageRes, Runnable onConfirm) {
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setTitleRes(R.string.permission_tip_title);
        dialog.setMessageRes(messageRes);
        dialog.setNegativeTextRes(R.string.cancel);
        dialog.setPositiveTextRes(R.string.confirm);
        // The method reference adapts the Runnable to the confirm listener; a null onConfirm
        // throws NullPointerException here, when the reference is evaluated.
        dialog.setConfirmListener(onConfirm::run);
        dialog.showDialog(host.getSupportFragmentManager());
    }

    /**
     * Opens the program's page in the app store, or in the browser without a store app.
     */
    public static void showRateDialog(Activity activity) {
        String id = activity.getPackageName();
        // The store scheme is tried first. With no activity to handle it, startActivity throws
        // ActivityNotFoundException, and the web page is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }
}
