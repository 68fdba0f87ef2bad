/*
 * Gives dialogs two things from the activity that opened them. The first is its injector, found by
 * walking the dialog's context back to that activity. The second is its progress, loading and rate
 * dialogs, each a no-op when no BaseActivity is found. Toast methods go straight to ToastUtils.
 * Paired names such as showToast and showToastId do the same thing, so each older dialog can keep
 * calling the name it was written with.
 */
package com.elnelin.framework.mvp.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import butterknife.Unbinder;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ToastUtils;

import app.di.FragmentHost;

/**
 * Base of the older version's dialogs that build their own content (the voice-align, settings and
 * coupon dialogs). It reaches the host activity's component to inject them, and answers a view
 * contract's messages as the activity does: toasts, and the host's progress dialogs.
 */
public class BaseDialog extends Dialog {

    private Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The BaseActivity that opened the dialog, or null.
     */
    public BaseActivity getBaseActivity() {
        // A dialog's context is usually a themed wrapper around the activity, so the loop unwraps
        // getBaseContext until it meets an Activity. The first Activity decides: one that isn't a
        // BaseActivity gives null rather than unwrapping further. A chain that reaches a plain
        // Context without meeting an Activity, as the application's does, also ends with null.
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c instanceof BaseActivity ? (BaseActivity) c : null;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * The injector of the activity that opened the dialog; null outside a BaseActivity.
     */
    public FragmentHost getDialogComponent() {
        BaseActivity activity = getBaseActivity();
        return activity != null ? activity.getAppComponent() : null;
    }

    /**
     * Keeps the dialog's view binding for as long as the dialog lives.
     */
    public void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    /**
     * Same as setUnbinder, under the other spelling.
     */
    public void setUnBinder(Unbinder unbinder) {
        setUnbinder(unbinder);
    }

    public void showToast(int resId) {
        ToastUtils.showById(resId);
    }

    public void showToastId(int resId) {
        ToastUtils.showById(resId);
    }

    public void showMessage(String msg) {
        ToastUtils.showText(msg);
    }

    /**
     * Goes through the same ToastUtils.showText as showMessage; nothing here makes the message
     * stay longer.
     */
    public void showLongMessage(String msg) {
        ToastUtils.showText(msg);
    }

    public void showLongMessageId(int resId) {
        ToastUtils.showById(resId);
    }

    public void showCenteredText(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    public void showCenteredMessage(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    public void showCenteredToastId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    public void showCenteredMessageId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    public void showErrorToastId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    /**
     * The dialog has no progress view of its own. This and the methods below show or hide the host
     * activity's, and do nothing when getBaseActivity is null, for instance for a dialog opened
     * from a plain Activity.
     */
    public void showProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    public void showTextProgressDialog(int messageId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showTextProgressDialog(messageId);
        }
    }

    public void showLoadingDialog(int messageId) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showLoadingDialog(messageId);
        }
    }

    public void setLoadingProgress(int progress) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setLoadingProgress(progress);
        }
    }

    public void hideLoadingDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hideLoadingDialog();
        }
    }

    public void dismissProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    public void showRateDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.showRateDialog();
        }
    }
}
