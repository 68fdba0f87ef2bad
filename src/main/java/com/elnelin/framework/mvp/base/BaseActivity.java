package com.elnelin.framework.mvp.base;

import com.elnelin.framework.utils.NetworkUtils;

/**
 * Base of the older version's screens that find their own views: the program's BaseActivity (its
 * layout, component, view messages and dialogs), whose view set-up hook is the screen's
 * bindViews. The screen sets its listeners itself (setWebListeners) from initData.
 */
public abstract class BaseActivity extends com.elnelin.framework.ui.base.BaseActivity {

    protected abstract void bindViews();

    protected void setWebListeners() {
    }

    @Override
    public void initViews() {
        bindViews();
    }

    @Override
    public void setListeners() {
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }
}
