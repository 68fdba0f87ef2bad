package com.elnelin.framework.base;

import butterknife.Unbinder;

import app.di.FragmentHost;

/**
 * Base of the older version's ButterKnife screens, which set their own content view and bind it in
 * onCreate: the program's BaseActivity (its component, view messages and dialogs) without a layout
 * or set-up hooks of its own, and the screen's Unbinder, released when the screen is destroyed.
 */
public abstract class BaseActivity extends com.elnelin.framework.ui.base.BaseActivity {
    private Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * The program's onCreate sets getLayoutId(); the older screens set theirs after it.
     */
    @Override
    public void setContentView(int layoutResId) {
        if (layoutResId != 0) {
            super.setContentView(layoutResId);
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setListeners() {
    }

    public FragmentHost getComponent() {
        return getAppComponent();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
