/*
 * Handles the end of the asynchronous duration-mix session started by mixWithDuration, recording
 * the output on success and reporting to the view either way.
 */
package app.presenter;

import app.contract.ErrorView;
import app.rx.observer.EmptyPlaybackListener;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DurationMixCallback extends EmptyPlaybackListener {
    private final AudioMixPresenter2 presenter;
    private final String destFilePath;

    public DurationMixCallback(AudioMixPresenter2 presenter, String destFilePath) {
        this.presenter = presenter;
        this.destFilePath = destFilePath;
    }

    @Override
    public void onSessionComplete(FFmpegSession session) {
        Intrinsics.checkNotNullParameter(session, "session");

        // When FFmpeg succeeded but the view is detached, neither branch runs, so the output is
        // not registered.
        if (ReturnCode.isSuccess(session.getReturnCode())) {
            // Progress closes before the output is registered, the reverse of DelayMixCallback's
            // order.
            if (presenter.isViewAttached()) {
                ErrorView errorView = (ErrorView) presenter.getView();
                if (errorView != null) {
                    ((ErrorView) errorView).updateProgressDone();
                }
                
                // Registered only after the updateProgressDone call, and only while the view is
                // attached.
                presenter.getDataManager().addOutputFile(destFilePath);
                
                ErrorView errorView2 = (ErrorView) presenter.getView();
                if (errorView2 != null) {
                    errorView2.showMessage(R.string.save_success);
                }
                
                // The output title goes to showErrorText as in the delay mix.
                ErrorView errorView3 = (ErrorView) presenter.getView();
                if (errorView3 != null) {
                    String fileTitle = FileUtils.getFileNameTitle(destFilePath);
                    Intrinsics.checkNotNullExpressionValue(fileTitle, "getFileNameTitle(destFilePath)");
                    ((ErrorView) errorView3).showErrorText(fileTitle);
                }
            }
        } else if (presenter.isViewAttached()) {
            // Failure closes progress with updateProgressDone and not hideLoading, then shows
            // mix_failed.
            ErrorView errorView4 = (ErrorView) presenter.getView();
            if (errorView4 != null) {
                ((ErrorView) errorView4).updateProgressDone();
            }
            
            ErrorView errorView5 = (ErrorView) presenter.getView();
            if (errorView5 != null) {
                errorView5.showMessage(R.string.mix_failed);
            }
        }
    }
}
