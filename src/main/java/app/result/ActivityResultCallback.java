/*
 * A Tencent IUiListener tied to a dialog. onError shows the login-failed toast, while onComplete
 * and onCancel do nothing here, so a subclass overrides onComplete to use the response.
 */
package app.result;

import android.app.Dialog;

import com.elnelin.R;
import com.elnelin.framework.utils.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * How a QQ sign-in started from a dialog ends: a failure is told to the user, a cancel is not;
 * the dialog handles a success in its own onComplete.
 */
public class ActivityResultCallback implements IUiListener {
    /**
     * Protected so subclasses can reach the dialog that started the flow.
     */
    protected final Dialog dialog;

    public ActivityResultCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
        ToastUtils.showById(R.string.login_failed);
    }

    @Override
    public void onCancel() {
    }
}
