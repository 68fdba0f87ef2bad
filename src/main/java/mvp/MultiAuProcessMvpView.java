/*
 * Adapts the batch screen to ErrorView: the defaults route showRetry to onCancel and showErrorText
 * to onResult, so any text given to showErrorText arrives as the destination path.
 */
package mvp;

import app.contract.ErrorView;

/**
 * The older batch audio screen as its presenter sees it: a batch that writes one file a track
 * closes it (onCancel), a mix hands it the name of the audio it wrote (onResult). These are the
 * program's batch view (ErrorView) under other names, so the program's batch presenter, which ends
 * a batch with showRetry and a mix with showErrorText, reports to it as well.
 */
public interface MultiAuProcessMvpView extends ErrorView {
    void onCancel();

    void onResult(String destPath);

    @Override
    default void showRetry() {
        onCancel();
    }

    @Override
    default void showErrorText(String text) {
        onResult(text);
    }
}
