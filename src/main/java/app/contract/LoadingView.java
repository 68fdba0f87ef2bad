package app.contract;

import app.base.BaseView;

/**
 * Base view for V in PitchView (the feedback and complaint screens); onLoginSuccess closes the
 * screen once the message has been sent.
 */
public interface LoadingView extends BaseView {
    void onLoginSuccess();
}
