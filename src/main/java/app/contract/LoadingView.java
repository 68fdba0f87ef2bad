package app.contract;

import app.base.BaseView;

/**
 * Base view for V in PitchView; showLoading takes no arguments.
 */
public interface LoadingView extends BaseView {
    void showLoading();
    void onLoginSuccess();
}
