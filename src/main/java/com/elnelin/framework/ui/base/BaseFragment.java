/*
 * Base fragment that forwards toast, tip and loading requests to the hosting BaseActivity, tracks
 * one progress dialog at a time, and releases a ButterKnife Unbinder in onDestroy. The activity
 * reference is set only when the attach context is a BaseActivity. Otherwise the forwarding
 * methods do nothing and getDataManager returns null.
 */
package com.elnelin.framework.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.View;

import butterknife.Unbinder;

import com.elnelin.framework.utils.DialogUtils;

import app.base.BaseView;
import app.model.DataStore;

/**
 * 在onAttach()中将上下文强制转换为BaseActivity并保存，在onDetach()中解除关联。
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * 当前{@link BaseFragment} 依附的 {@link BaseActivity}
     */
    private BaseActivity activity;

    /**
     * Set through setUnbinder; if it is never set, it stays null and onDestroy skips unbinding.
     */
    private Unbinder unbinder;

    private ProgressDialog progressDialog;

    /**
     * 隐藏进度框
     */
    @Override
    public void dismissProgress() {
        // Only a dialog that is currently showing is cancelled; a null or hidden one is left
        // alone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.activity.onFragmentAttached();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showToast(int resourceId) {
        if (activity != null) {
            activity.showToast(resourceId);
        }
    }

    public void setUnbinder(Unbinder unbinder){
        this.unbinder = unbinder;
    }

    /**
     * @param resourceId 资源id
     */
    @Override
    public void showTip(int resourceId) {
        if (activity != null) {
            activity.showTip(resourceId);
        }
    }

    @Override
    public void showProgress(int resourceId) {
        // The previous dialog is closed first because the field is overwritten next, and the old
        // dialog would otherwise no longer be reachable from here.
        dismissProgress();
        progressDialog = DialogUtils.createProgressDialogWithText(getContext(), resourceId);
    }


    /**
     * 返回{@link DataStore}
     */
    public DataStore getDataManager() {
        if (activity != null) {
            return activity.getAppComponent().getDataManager();
        }
        return null;
    }


    public void dismissAll() {
        if (activity != null) {
            // Delegates to the activity's hideLoading; the progress dialog held by this fragment
            // is not touched.
            activity.hideLoading();
        }
    }

    @Override
    public void onDestroy() {
        if (unbinder != null){
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        activity = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface FragmentCallback {

    }
}
