package app.toolbox;

import android.view.View;

import base.BaseFragment;

public abstract class BaseView {
    public BaseFragment host;
    public View rootView;

    /**
     * getLayoutId and bindViews run before subclass field initializers, which would overwrite
     * fields that bindViews set.
     */
    public BaseView(BaseFragment host) {
        this.host = host;
        rootView = View.inflate(host.getContext(), getLayoutId(), null);
        rootView.setTag(this);
        bindViews();
    }

    public View getRootView() {
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract void bindViews();
}
