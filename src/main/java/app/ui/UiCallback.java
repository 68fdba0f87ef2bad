/*
 * Base listener that ends the waiting state when a request fails or is cancelled. Success does
 * nothing here, so each subclass supplies its own onComplete and reads the response itself.
 */
package app.ui;

import com.elnelin.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import app.base.BaseView;

/**
 * Listener for the QQ SDK's requests (the user's profile, the union id). onComplete is overridden
 * by each request; a failed or cancelled request ends the waiting and, on failure, says that the
 * login failed.
 */
public class UiCallback implements IUiListener {
    public final BaseView view;
    /** The request this callback answers, e.g. "get_simple_userinfo". */
    public final String request;

    public UiCallback(BaseView view) {
        // The one-argument form stores an empty request name, for callbacks that answer no named
        // request.
        this(view, "");
    }

    public UiCallback(BaseView view, String request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
        // A null view makes the failure silent: neither the progress nor the message is touched.
        if (view != null) {
            view.hideProgress();
            view.showErrorResId(R.string.login_failed);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling hides the progress but, unlike onError, shows no message.
        if (view != null) {
            view.hideProgress();
        }
    }
}
