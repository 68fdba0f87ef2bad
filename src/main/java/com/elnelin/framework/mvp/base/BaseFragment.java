/*
 * Ties a fragment to its host BaseActivity. The component for injection and every progress or
 * loading dialog come from that activity, looked up at each call, so all of them yield null or do
 * nothing while the fragment is not attached to one. Toasts go straight to ToastUtils. The view
 * set-up hooks run once per created view, and the Unbinder a subclass stores is released in
 * onDestroy.
 */
package com.elnelin.framework.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ToastUtils;

import app.base.BaseView;
import app.di.FragmentHost;
import butterknife.Unbinder;

/**
 * Base of the older version's tab and page fragments. A subclass inflates its view, asks for the
 * component (the host activity's FragmentHost, as base.BaseFragment reaches it; null without a
 * BaseActivity host) to inject its presenter, and hands over its ButterKnife Unbinder, which is
 * released when the fragment is destroyed. Once the view exists, the subclass's set-up hook runs:
 * the older files name it setUp, setUpViews, initView, initViews, onViewCreated or onInitViews.
 * As a presenter's view, its messages and progress dialogs go to the host BaseActivity, as in
 * base.BaseFragment.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    private Unbinder unbinder;

    public BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // getActivity is null while the fragment is detached, and instanceof is false for null, so
        // a detached fragment and a host of another type both give null.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public FragmentHost getComponent() {
        BaseActivity activity = getBaseActivity();
        return activity == null ? null : activity.getAppComponent();
    }

    /**
     * Both older names hand out the same host component; no separate fragment component is built.
     */
    public FragmentHost getActivityComponent() {
        return getComponent();
    }

    public FragmentHost getFragmentComponent() {
        return getComponent();
    }

    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void setUnBinder(Unbinder unbinder) {
        setUnbinder(unbinder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The framework's onViewCreated runs first, then all six hooks in this fixed order on
        // every view creation. A subclass that overrides several of them sees each called in turn
        // with the same view. The one-argument onViewCreated below is a separate overload, not a
        // recursive call.
        super.onViewCreated(view, savedInstanceState);
        setUp(view);
        setUpViews(view);
        initView(view);
        initViews(view);
        onViewCreated(view);
        onInitViews(view);
    }

    protected void setUp(View view) {
    }

    protected void setUpViews(View view) {
    }

    protected void initView(View view) {
    }

    protected void initViews(View view) {
    }

    /**
     * An overload with one argument: overriding it does not replace the two-argument framework
     * callback above.
     */
    protected void onViewCreated(View view) {
    }

    protected void onInitViews(View view) {
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showLongMessage(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showCenteredText(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    @Override
    public void showCenteredMessage(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    @Override
    public void showToastId(int id) {
        ToastUtils.showById(id);
    }

    @Override
    public void showLongMessageId(int resId) {
        ToastUtils.showById(resId);
    }

    @Override
    public void showErrorToastId(int id) {
        ToastUtils.showCenteredById(id);
    }

    @Override
    public void showCenteredToastId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    @Override
    public void showCenteredMessageId(int msgId) {
        ToastUtils.showCenteredById(msgId);
    }

    /**
     * Like all dialog methods here, it looks the activity up anew each time. With no BaseActivity
     * host the call is dropped silently, so a dismiss after detaching leaves the activity's dialog
     * as it was.
     */
    @Override
    public void showProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void showTextProgressDialog(int messageId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showTextProgressDialog(messageId);
        }
    }

    @Override
    public void dismissProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void showLoadingDialog(int messageId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoadingDialog(messageId);
        }
    }

    @Override
    public void setLoadingProgress(int progress) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setLoadingProgress(progress);
        }
    }

    @Override
    public void hideLoadingDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoadingDialog();
        }
    }

    @Override
    public void showRateDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showRateDialog();
        }
    }

    @Override
    public void onDestroy() {
        // The binding is released before the fragment's own teardown and the field is then
        // cleared, so the same Unbinder is never unbound twice. With no Unbinder stored, nothing
        // is released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
