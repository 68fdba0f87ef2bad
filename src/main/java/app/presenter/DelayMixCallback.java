/*
 * Handles the end of the asynchronous delay-mix session started by mixWithDelay, recording the
 * output or reporting failure to the view.
 */
package app.presenter;

import app.contract.ErrorView;
import app.rx.observer.EmptyPlaybackListener;

import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.elnelin.R;
import com.elnelin.framework.utils.FileUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DelayMixCallback extends EmptyPlaybackListener {
    private final AudioMixPresenter2 presenter;
    private final String destFilePath;

    public DelayMixCallback(AudioMixPresenter2 presenter, String destFilePath) {
        // The destination path is the same one passed to FFmpeg, so it is what gets registered and
        // titled.
        this.presenter = presenter;
        this.destFilePath = destFilePath;
    }

    @Override
    public void onSessionComplete(FFmpegSession session) {
        Intrinsics.checkNotNullParameter(session, "session");
        
        // The output is recorded and the view updated only when FFmpeg succeeded and a view is
        // still attached. On failure the progress view is closed and mix_failed is shown.
        if (ReturnCode.isSuccess(session.getReturnCode()) && presenter.isViewAttached()) {
            // The output is registered before any view call, so it is recorded even if the view
            // becomes null.
            presenter.getDataManager().addOutputFile(destFilePath);
            
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.updateProgressDone();
            }
            
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.showMessage(R.string.save_success);
            }
            
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                String fileTitle = FileUtils.getFileNameTitle(destFilePath);
                Intrinsics.checkNotNullExpressionValue(fileTitle, "getFileNameTitle(destFilePath)");
                // Shows the output file's title through showErrorText.
                errorView3.showErrorText(fileTitle);
            }
        } else if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                // Failure closes the loading view with hideLoading instead of updateProgressDone,
                // then shows mix_failed.
                errorView.hideLoading();
                errorView.showMessage(R.string.mix_failed);
            }
        }
    }
}
