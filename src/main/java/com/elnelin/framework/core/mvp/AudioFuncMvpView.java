/*
 * Adapts the older screen to AudioProcessPresenter's callbacks. The two default methods forward
 * its login callbacks to this interface's own events, so an implementer supplies the three methods
 * declared here.
 */
package com.elnelin.framework.core.mvp;

import app.contract.LoginView;

/**
 * The older tools screen as its presenter sees it: the audio it works on changed, the function's
 * output is ready to audition, or the saved result's path. The program's tools presenter
 * (AudioProcessPresenter) reports the last two as showLoginForm and showLoginError.
 */
public interface AudioFuncMvpView extends LoginView {
    void onFilePathChanged(String filePath);

    void onResultReady(String outPath);

    void playBackgroundTrack();

    @Override
    default void showLoginForm() {
        playBackgroundTrack();
    }

    @Override
    default void showLoginError(String outPath) {
        onResultReady(outPath);
    }
}
