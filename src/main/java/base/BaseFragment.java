/*
 * Lets subclasses build their screen by overriding named steps that onViewCreated calls in a fixed
 * order, and answers the BaseView contract. Text messages become toasts, and the progress, loading
 * and rating calls reach the host only while it is a BaseActivity. The thread helpers either run
 * an action inline on the main thread or post it to one main-looper Handler owned by the fragment.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.utils.ToastUtils;

import app.base.BaseView;
import app.di.FragmentHost;

/**
 * Base of the program's fragments. Subclasses inflate their layout in onCreateView; once the view
 * exists it is kept in contentView (and rootView), and the hooks below run in order: the view
 * lookups, then the values shown, then the listeners. Each hook is empty here; a subclass
 * overrides the ones it needs. The view messages go to the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    public View contentView;
    public View rootView;
    /**
     * Made along with the fragment and bound to the main looper, so posts from any thread run on
     * the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A contentView that was set earlier, for example in onCreateView, is kept; only an empty
        // field takes the new view.
        if (contentView == null) {
            contentView = view;
        }
        if (rootView == null) {
            rootView = view;
        }
        // Each hook is called once per created view, in this order, so a later hook can use what
        // an earlier one set.
        bindViews();
        findViews();
        initView();
        initViews();
        setupList();
        setupAdapter();
        setupViewModel();
        initValues();
        restoreState();
        restoreProgress();
        initData();
        refreshView();
        // onViewCreated() builds the adapters that the listener hooks below attach to.
        onViewCreated();
        bindListeners();
        initListeners();
        initListener();
        initEvents();
        setupListeners();
        setListeners();
        // onViewReady is the last hook, and runs after every listener step.
        onViewReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated();
    }

    @Override
    public void onDestroyView() {
        // Clearing both lets the next onViewCreated store the new view; the null checks there
        // would otherwise keep the destroyed one.
        super.onDestroyView();
        contentView = null;
        rootView = null;
    }

    public void bindViews() {}

    public void findViews() {}

    public void initView() {}

    public void initViews() {}

    public void setupList() {}

    public void setupAdapter() {}

    public void setupViewModel() {}

    public void initValues() {}

    public void restoreState() {}

    public void restoreProgress() {}

    public void initData() {}

    public void refreshView() {}

    public void bindListeners() {}

    public void initListeners() {}

    public void initListener() {}

    public void initEvents() {}

    public void setupListeners() {}

    public void setListeners() {}

    public void onViewCreated() {}

    public void onViewReady() {}

    public void onActivityCreated() {}

    /**
     * The injector of the host activity; null while the fragment has no BaseActivity host.
     */
    public FragmentHost getFragmentHost() {
        BaseActivity activity = getBaseActivity();
        // Null while the fragment is detached or is hosted by another kind of activity.
        return activity == null ? null : activity.getAppComponent();
    }

    public BaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // getActivity is null before attach and after detach, and both cases give null here.
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Context getAttachedContext() {
        return getContext();
    }

    public void requestRuntimePermissions(String[] permissions, int requestCode) {
        // The grant result comes back to this fragment's onRequestPermissionsResult with
        // requestCode, not to the activity's.
        requestPermissions(permissions, requestCode);
    }

    public void runOnUiThread(Runnable action) {
        // Called on the main thread, the action runs synchronously; called anywhere else, it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            mainHandler.post(action);
        }
    }

    public void runOnUi(Runnable action) {
        runOnUiThread(action);
    }

    public void runOnMainThread(Runnable action) {
        runOnUiThread(action);
    }

    /**
     * Always posts, even from the main thread, so the action runs after the current work.
     * runOnUiThread would run it at once.
     */
    public void postOnUi(Runnable action) {
        mainHandler.post(action);
    }

    public void showPromptText(int resId) {
        // A plain toast, through showToastId.
        showToastId(resId);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showLongMessage(String msg) {
        // Makes the same toast call as showMessage.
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
        // Errors use the centred toast.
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

    @Override
    public void showProgressDialog() {
        // A null host, for example after the fragment is detached, makes this a no-op; the same
        // holds for the loading and rating calls below.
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
}
