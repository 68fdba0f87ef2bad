/*
 * Renames HomePresenter's steps for the Mine tab. Each older name only calls one inherited method,
 * so two names can share a step.
 */
package com.elnelin.framework.mvp.presenter.mine;

import app.model.DataStore;
import app.presenter.HomePresenter;

/**
 * The older Mine tab's presenter: the Mine tab's own (HomePresenter) under the names the tab
 * calls. onPause shows the free uses or the membership, onSeek the signed-in user, onStop checks
 * for an update and onNext2 signs out.
 */
public class MinePresenter<V extends MineView> extends HomePresenter<V> {

    public MinePresenter(DataStore dataManager) {
        super(dataManager);
    }

    public void loadLimitTimes() {
        onPause();
    }

    /**
     * Same step as loadLimitTimes; loadLoginState likewise repeats loadUserInfo.
     */
    public void loadMemberInfo() {
        onPause();
    }

    public void loadUserInfo() {
        onSeek();
    }

    public void loadLoginState() {
        onSeek();
    }

    public void checkUpdate() {
        onStop();
    }

    public void logout() {
        onNext2();
    }
}
