/*
 * Runs a fixed chain of empty setup hooks once the view exists, and offers closing by tag and
 * short toasts. Both initView(View) and initView() run, the View-taking form first, and
 * onViewCreated(View) ends the chain after the click listeners.
 */
package base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elnelin.framework.ui.base.BaseDialog;
import com.elnelin.framework.utils.ToastUtils;

/**
 * Base of the dialogs that are fragments (BaseDialog gives the plain full-width window and shows
 * one dialog per tag). Subclasses inflate their view in onCreateView; once it exists the hooks run
 * in order: the window, the view lookups, the values shown, the listeners.
 */
public abstract class BaseDialogFragment extends BaseDialog {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWindow();
        bindViews(view);
        initView(view);
        initViews(view);
        initView();
        initData();
        setupFilters();
        initListener();
        initListeners();
        attachListeners();
        bindClickListeners();
        onViewCreated(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The no-argument hook runs only after super has finished.
        onActivityCreated();
    }

    public void setupWindow() {}

    public void bindViews(View view) {}

    public void initView(View view) {}

    public void initViews(View view) {}

    public void initView() {}

    public void initData() {}

    public void setupFilters() {}

    public void initListener() {}

    public void initListeners() {}

    public void attachListeners() {}

    public void bindClickListeners() {}

    public void onViewCreated(View view) {}

    public void onActivityCreated() {}

    /**
     * Closes the dialog shown under this tag (this one, when no other has it).
     */
    public void dismissByTag(String tag) {
        // When the fragment is not added there is no manager to ask, so the lookup is skipped and
        // this dialog closes itself.
        Fragment fragment = isAdded() ? getParentFragmentManager().findFragmentByTag(tag) : null;
        // A tag that finds nothing, or finds a fragment that is not a DialogFragment, closes this
        // dialog instead. For example, tag "x" held by another shown dialog closes that one and
        // leaves this one open.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        } else {
            // Allowing state loss means no exception when the state has already been saved.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Same as dismissByTag, under another name.
     */
    public void dismissDialog(String tag) {
        dismissByTag(tag);
    }

    public void dismissWithTag(String tag) {
        dismissByTag(tag);
    }

    public void showToast(int resId) {
        ToastUtils.showById(resId);
    }

    public void showMessage(int resId) {
        ToastUtils.showById(resId);
    }
}
