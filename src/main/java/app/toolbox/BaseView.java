/*
 * Base for views built in code. The constructor inflates the subclass's layout, tags the root view
 * with this object and then calls bindViews, so both abstract methods run before any subclass
 * field initializer.
 */
package app.toolbox;

import android.view.View;

import base.BaseFragment;

public abstract class BaseView {
    public BaseFragment host;
    public View mRootView;

    public BaseView(BaseFragment host) {
        this.host = host;
        mRootView = View.inflate(host.getContext(), getLayoutId(), null);
        mRootView.setTag(this);
        bindViews();
    }

    public View getRootView() {
        return mRootView;
    }

    public abstract int getLayoutId();

    public abstract void bindViews();
}
