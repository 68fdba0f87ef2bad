package com.elnelin.framework.mvp.core.presenter;

import com.elnelin.framework.config.AudioParams;

import app.model.DataStore;

/**
 * The older mix page's presenter: it holds the mix's length mode (the page's three choices, 0 to
 * 2) in AudioParams.mixLength, where the settings dialog keeps the same choice, so the page shows
 * the mode last chosen on either.
 */
public class BasePresenter<V> extends com.elnelin.framework.ui.base.BasePresenter<V> {

    public BasePresenter(DataStore dataManager) {
        super(dataManager);
    }

    public int getMixLengthMode() {
        return AudioParams.mixLength;
    }

    public void setMixLengthMode(int mode) {
        AudioParams.mixLength = mode;
    }
}
