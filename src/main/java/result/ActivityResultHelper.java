/*
 * Holds one lazily created Tencent client for the whole app. login remembers the listener it hands
 * to Tencent.login. onActivityResult must be forwarded from the activity so that
 * Tencent.onActivityResultData can deliver the result to that same listener; before any login,
 * nothing is forwarded. clear logs the session out.
 */
package result;

import android.app.Activity;
import android.content.Intent;

import com.elnelin.AudioApplication;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * The QQ sign-in of the login dialog: it starts the sign-in, hands the result that comes back to
 * MainActivity on to the listener of that sign-in, keeps the QQ token for LoginPresenter, and
 * forgets the session on logout.
 */
public final class ActivityResultHelper {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static ActivityResultHelper instance;

    private final Tencent tencent;
    /**
     * The latest login's listener; it is never cleared, so later results still reach it.
     */
    private IUiListener listener;

    private ActivityResultHelper() {
        tencent = Tencent.createInstance(QQ_APP_ID, AudioApplication.mCxt);
    }

    public static synchronized ActivityResultHelper getInstance() {
        // The method is synchronized, so two threads cannot create two clients.
        if (instance == null) {
            instance = new ActivityResultHelper();
        }
        return instance;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public boolean isLoggedIn() {
        return tencent.isSessionValid();
    }

    public void login(Activity activity, IUiListener listener) {
        this.listener = listener;
        tencent.login(activity, "all", listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
    }

    public void clear() {
        tencent.logout(AudioApplication.mCxt);
    }
}
