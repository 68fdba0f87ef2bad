/*
 * View contract with a single call that hides the progress bar.
 */
package app.contract;

import app.base.BaseView;

public interface ProgressBarView  extends BaseView {
    void hideProgressBar();

}
