/*
 * Holds the confirm and cancel callbacks that a subclass's buttons call, keeps the view binding so
 * it is released together with the view, and shows and closes the dialog by tag.
 */
package com.elnelin.framework.base.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

import com.elnelin.framework.ui.base.BaseDialog;

/**
 * Base of the older version's message and title dialogs: a dialog fragment on the program's
 * BaseDialog (a full-width window without a title, one dialog per tag). A subclass inflates and
 * binds its view in onCreateView and fills it in initView; its buttons run the callbacks set here.
 */
public abstract class BaseDialogFragment extends BaseDialog {

    /**
     * Public, and null until assigned.
     */
    public SureCallback sureCallback;
    public CancelCallback cancelCallback;
    public ResultListener resultListener;
    private Unbinder unbinder;

    public interface SureCallback {
        void onSure();
    }

    public interface CancelCallback {
        void onCancel();
    }

    public interface ResultListener {
        void onSure();

        void onCancel();
    }

    public void setSureCallback(SureCallback sureCallback) {
        this.sureCallback = sureCallback;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView(View) runs once per created view, after super's handling.
        initView(view);
    }

    protected void initView(View view) {
    }

    /**
     * Keeps the view binding until the view is destroyed.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null-checked and then cleared, so a view destroyed without a binding, or a second
        // destroy, does not unbind again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showWithTag(FragmentManager manager, String tag) {
        // Showing under a tag is what lets dismissWithTag find this dialog later.
        show(manager, tag);
    }

    /**
     * Closes the dialog shown under this tag (this one, when no other has it).
     */
    public void dismissWithTag(String tag) {
        // Not added means there is no manager to query, so this dialog closes itself. A tag held
        // by another DialogFragment closes that one instead.
        Fragment fragment = isAdded() ? getParentFragmentManager().findFragmentByTag(tag) : null;
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }
}
