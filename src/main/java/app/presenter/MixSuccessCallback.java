package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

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
    public void apply(FFmpegSession session) {
        // Only when the session's return code is a success and a view is attached are progress
        // dismissed and the output path shared.
        if (ReturnCode.isSuccess(session.getReturnCode()) && presenter.isViewAttached()) {
            ((ShareView2) presenter.getView()).dismissProgress();
            ((ShareView2) presenter.getView()).showShareText(outputPath);
        }
    }

}
