package com.elnelin.framework.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ToastUtils;

import app.di.FragmentHost;
import butterknife.Unbinder;

/**
 * Base of the older version's tab and page fragments. A subclass inflates its view, asks for the
 * component (the host activity's FragmentHost, as base.BaseFragment reaches it; null without a
 * BaseActivity host) to inject its presenter, and hands over its ButterKnife Unbinder, which is
 * released when the fragment is destroyed. Once the view exists, the subclass's set-up hook runs:
 * the older files name it setUp, setUpViews, initView, initViews, onViewCreated or onInitViews.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public FragmentHost getComponent() {
        Activity activity = getActivity();
        return activity instanceof BaseActivity ? ((BaseActivity) activity).getAppComponent() : null;
    }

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

    protected void onViewCreated(View view) {
    }

    protected void onInitViews(View view) {
    }

    public void showMessage(int resId) {
        ToastUtils.showById(resId);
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
