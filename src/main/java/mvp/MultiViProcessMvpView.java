/*
 * Adapts the batch video screen to AlertView: showAlertMessage ignores its path and calls
 * onCancel, and dismissAlert does nothing, so any alert closes the screen.
 */
package mvp;

import app.contract.AlertView;

/**
 * The older batch video screen as its presenter sees it: it closes when a job is done (onCancel).
 * The program's batch video presenter tells its view so through showAlertMessage (with the file it
 * wrote, which this screen doesn't show); its media scan, which this screen doesn't start, is the
 * only one to dismiss an alert.
 */
public interface MultiViProcessMvpView extends AlertView {
    void onCancel();

    @Override
    default void showAlertMessage(String path) {
        onCancel();
    }

    @Override
    default void dismissAlert() {
    }
}
