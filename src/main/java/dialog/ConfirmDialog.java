/*
 * Puts one fixed two-button question behind a single call. showConfirm builds a CommonMsgDialog,
 * sets its text and button labels, passes the listener straight through and shows it on the
 * activity's support fragment manager.
 */
package dialog;

import androidx.fragment.app.FragmentActivity;

import com.elnelin.R;

/**
 * Asks before a batch job runs on the selected files: the program's message dialog
 * (CommonMsgDialog) over the given screen; confirming runs the job.
 */
public class ConfirmDialog {
    private final FragmentActivity activity;

    public ConfirmDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public void showConfirm(CommonMsgDialog.ConfirmListener listener) {
        // A new dialog on every call, so two quick calls show two dialogs.
        CommonMsgDialog dialog = CommonMsgDialog.newInstance();
        dialog.setMessageRes(R.string.batch_confirm_tip);
        dialog.setNegativeTextRes(R.string.cancel);
        dialog.setPositiveTextRes(R.string.confirm);
        dialog.setConfirmListener(listener);
        dialog.showDialog(activity.getSupportFragmentManager());
    }
}
