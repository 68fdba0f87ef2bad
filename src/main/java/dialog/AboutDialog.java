/*
 * Sets up a one-button notice. newInstance hides the cancel button and attaches an empty arguments
 * Bundle, so getArguments never returns null. Every other method forwards to a CommonMsgDialog
 * setter, or to showDialog, under the older names.
 */
package dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * The older version's notice dialog: a title, a text and one button that closes it. It is the
 * program's CommonMsgDialog under the names the older screens call.
 */
public class AboutDialog extends CommonMsgDialog {

    public static AboutDialog newInstance() {
        AboutDialog dialog = new AboutDialog();
        dialog.setArguments(new Bundle());
        dialog.setCancelVisible(false);
        return dialog;
    }

    /**
     * setTitle and setTitleText do the same thing, as do setContent and setContentText.
     */
    public void setTitle(int titleRes) {
        setTitleRes(titleRes);
    }

    public void setTitleText(int titleRes) {
        setTitleRes(titleRes);
    }

    public void setContent(int messageRes) {
        setMessageRes(messageRes);
    }

    public void setContentText(int messageRes) {
        setMessageRes(messageRes);
    }

    public void setConfirmText(int textRes) {
        setPositiveTextRes(textRes);
    }

    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
