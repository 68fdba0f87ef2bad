package com.elnelin.framework.mvp.core.presenter;

import com.elnelin.framework.mvp.presenter.dialog.Presenter;

import app.model.DataStore;

/**
 * The older mix page's presenter: it holds the mix's length mode (the page's three choices, 0 to
 * 2) in the preferences where the settings dialog keeps the same choice (Presenter.getMixLength),
 * so the page shows the mode last chosen on either.
 */
public class BasePresenter<V> extends com.elnelin.framework.ui.base.BasePresenter<V> {

    public BasePresenter(DataStore dataManager) {
        super(dataManager);
    }

    public int getMixLengthMode() {
        return new Presenter<>(getDataManager()).getMixLength();
    }

    public void setMixLengthMode(int mode) {
        new Presenter<>(getDataManager()).setMixLength(mode);
    }
}
