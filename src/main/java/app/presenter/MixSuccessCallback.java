package app.presenter;

import app.process.e_2;
import app.process.p_2;

import app.contract.ShareView2;
import app.rx.observer.EmptyPlaybackListener;

public class MixSuccessCallback extends EmptyPlaybackListener {

    public final MixPresenter3 presenter;

    public final String outputPath;

    public MixSuccessCallback(MixPresenter3 presenter, String outputPath) {
        this.presenter = presenter;
        this.outputPath = outputPath;
    }

    @Override
    public void a(e_2 session) {
        // Only when p_2.b holds for the session's h() and a view is attached are progress
        // dismissed and the output path shared.
        if (p_2.b(session.h()) && presenter.isViewAttached()) {
            ((ShareView2) presenter.getView()).dismissProgress();
            ((ShareView2) presenter.getView()).showShareText(outputPath);
        }
    }

}
