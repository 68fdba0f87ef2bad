package app.presenter;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import app.contract.ShareView2;
import com.elnelin.R;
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
        // When a view is attached, progress is dismissed; the output path is shared only when
        // the session's return code is a success, and an error is shown otherwise.
        if (presenter.isViewAttached()) {
            ((ShareView2) presenter.getView()).dismissProgress();
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                ((ShareView2) presenter.getView()).showShareText(outputPath);
            } else {
                ((ShareView2) presenter.getView()).showError(R.string.process_failed);
            }
        }
    }

}
