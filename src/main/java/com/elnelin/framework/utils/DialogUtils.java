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

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig2;
import com.elnelin.framework.base.BaseActivity;
import com.elnelin.framework.ui.dialog.CommonMsgDialog;
import com.elnelin.framework.ui.widget.PercentLoadingDialog;

public class DialogUtils {
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        // ProgressDialog builds its own layout when first shown. show() must come before
        // setContentView, or the custom content is replaced.
        loadingDialog.show();
        Window mWindow = loadingDialog.getWindow();
        if (mWindow != null) {
            // Color 0 is fully transparent, so only the custom layout is visible.
            mWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        loadingDialog.setContentView(2131427466);
        loadingDialog.setIndeterminate(true);
        // Back and outside touches do not close it. The caller must dismiss the returned, already
        // showing dialog.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public static PercentLoadingDialog createPercentLoadingDialog(Context context, int stringRes) {
        PercentLoadingDialog percentLoadingDialog = new PercentLoadingDialog(context);
        // stringRes must be a string resource. An unknown ID throws Resources.NotFoundException.
        percentLoadingDialog.setMessage(context.getResources().getString(stringRes));
        percentLoadingDialog.show();
        return percentLoadingDialog;
    }

    public static ProgressDialog createProgressDialogWithText(Context context, int stringRes) {
        ProgressDialog loadingDialog = new ProgressDialog(context);
        loadingDialog.show();
        Window mWindow = loadingDialog.getWindow();
        if (mWindow != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(2131034344)));
            // The window has a fixed width of 130 dp, and its height follows the content.
            mWindow.setLayout(DpUtils.dpToPx(130), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Inflated without a parent, so the root's own size attributes are ignored and the window
        // layout above decides.
        View loadingView = LayoutInflater.from(context).inflate(2131427466, null);
        ((TextView) loadingView.findViewById(R.id.dialog_loading_txt)).setText(stringRes);
        loadingDialog.setContentView(loadingView);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public static void showConfirmDialog(BaseActivity baseActivity, Message message) {
        CommonMsgDialog commonMsgDialog = CommonMsgDialog.newInstance();
        commonMsgDialog.setTitleRes(2131558470);
        // The format string receives seekStepMs for both of its arguments.
        commonMsgDialog.setMessage(String.format(baseActivity.getString(2131558902),
                String.valueOf(AppConfig2.seekStepMs),
                String.valueOf(AppConfig2.seekStepMs)));
        // Only the confirm button is visible. Confirming sets arg1 to 1 and sends message.
        commonMsgDialog.setCancelVisible(false);
        commonMsgDialog.setCancelTextRes(2131558501);
        commonMsgDialog.setSureTextRes(2131558923);
        commonMsgDialog.setSureCallback(new MessageAcceptListener(message));
        commonMsgDialog.showDialog(baseActivity.getHostFragmentManager());
    }

    public static void showMessageDialog(final BaseActivity host, boolean isUpgradeMsg, String message, String Url) {
        CommonMsgDialog dialog = new CommonMsgDialog();
        dialog.setTitleRes(2131558593);
        dialog.setSureTextRes(2131558900);
        // For upgrade messages cancel is hidden, so opening Url is the only way on.
        if (isUpgradeMsg) {
            dialog.setCancelVisible(false);
        } else {
            dialog.setCancelVisible(true);
            dialog.setCancelTextRes(2131558689);
        }
        dialog.setMessage(message);
        // Confirming opens Url in whichever activity can view it.
        dialog.setResultListener(new OpenUrlDialogListener(Url, host));
        dialog.showDialog(host.getHostFragmentManager());
    }
}
