/*
 * Handles an ApiResponse stream for a SplashPresenter2 and reacts to two response codes. For 4010
 * it hides loading, shows the server message if a view is still attached, and schedules the app's
 * own shutdown 2.5 seconds later. For 2003 it only hides loading, and any other code is ignored.
 */
package app.presenter;

import com.elnelin.framework.utils.MainThreadPoster;
import com.lormerix.AudioMixJni;

import app.contract.OptionsView2;
import app.net.model.ApiResponse;
import app.rx.BaseObserver;

public final class KickSubscriber extends BaseObserver<ApiResponse> {

    final SplashPresenter2 presenter;

    public KickSubscriber(SplashPresenter2 presenter, OptionsView2 view) {

        super(view);

        this.presenter = presenter;

    }

    @Override
    public void onNext(ApiResponse bean) {

        // Code 4010: show the message, then kill the process after a delay
        if (bean.getCode() == 4010) {
            presenter.hideLoading();
            if (presenter.isViewAttached()) {
                // The view comes from the presenter, not from the one given to super, and is
                // null-checked because it may have been detached in the meantime.
                OptionsView2 view = (OptionsView2) presenter.getView();
                if (view != null) view.showMessage(bean.getMsg());
            }
            MainThreadPoster.schedule(
                    KickSubscriber::killApp,
                    2500L
            );
            // The return keeps the 2003 check from running after the shutdown has been scheduled.
            return;
        }

        if (bean.getCode() == 2003) {
            presenter.hideLoading();
        }

    }

    /**
     * The native jte method runs before the process is killed, and nothing runs after killProcess
     * for this process.
     */
    private static void killApp() {
        AudioMixJni.getInstance().jte();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
