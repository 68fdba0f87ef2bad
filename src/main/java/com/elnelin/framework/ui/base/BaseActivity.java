/*
 * Base for the app's screens. It fixes the order of setup in onCreate, builds the per-activity
 * dependency component, and implements the BaseView callbacks that presenters use for toasts,
 * progress dialogs and loading dialogs. Subclasses supply the layout and three setup hooks, which
 * run only after the content view and the component exist. The dialog methods and several toast
 * methods move their work to the UI thread, and each dialog lives in one field that is cancelled
 * before the field is replaced. attachBaseContext wraps the base context in the chosen language so
 * resources resolve in it.
 */
package com.elnelin.framework.ui.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.DialogUtils;
import com.elnelin.framework.utils.KeyboardUtils;
import com.elnelin.framework.utils.LanguageUtils;
import com.elnelin.framework.utils.ToastUtils;

import app.di.AppComponent;
import app.di.FragmentHost;
import app.ui.LoadingDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import app.di2.ActivityModule;
import app.base.BaseView;
import locale.LocaleContextHelper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public LoadingDialog loadingView;
    public ProgressDialog progressDialog;

    /**
     * Built in onCreate before any of the three setup hooks runs, so each hook can inject from it.
     */
    public FragmentHost appComponent;

    /**
     * Passed to setContentView before initViews runs, so initViews can look up its views.
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void setListeners();

    public abstract void initData();

    public static void showToastById(int resId) {
        ToastUtils.showById(resId);
    }

    public static void showToastByText(String text) {
        ToastUtils.showText(text);
    }

    public static void showErrorToastById(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    public void onErrorMessage(String json) {}

    @Override
    public void showMessage(String msg) {
        if (isFinishing()) {
            return;
        }
        // A finishing activity drops the toast; otherwise it is posted to the UI thread, so any
        // thread may call this.
        runOnUiThread(() -> showToastByText(msg));
    }

    @Override
    public void showProgressDialog() {
        // The dialog methods run on the UI thread, as showMessage does, so presenters can call
        // them from FFmpeg's and the recorder's background threads.
        runOnUiThread(() -> {
            // On the UI thread runOnUiThread runs its action at once, so this nested call cancels
            // the old dialog before the field points at the new one.
            dismissProgressDialog();
            progressDialog = DialogUtils.createProgressDialog(this);
        });
    }

    @Override
    public void showRateDialog() {
        DialogUtils.showRateDialog(this);
    }

    @Override
    public void showCenteredText(String msg) {
        ToastUtils.showCenteredText(msg);
    }

    public FragmentHost getAppComponent() {
        return appComponent;
    }

    /**
     * Returns the same component as getAppComponent.
     */
    public FragmentHost getActivityComponent() {
        return appComponent;
    }

    @Override
    public void showLongMessageId(int resId) {
        ToastUtils.showById(resId);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasPermission(String permission) {
        // Calls the API 23 checkSelfPermission directly, so callers should only use it on devices
        // at that level or above.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void hideLoadingDialog() {
        runOnUiThread(() -> {
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.cancel();
            }
        });
    }

    public void hideKeyboard() {
        // Only acts while some view has focus.
        if (getCurrentFocus() != null) {
            KeyboardUtils.hideSoftInput(this);
        }
    }

    @Override
    public void showCenteredToastId(int resId) {
        ToastUtils.showCenteredById(resId);
    }

    public void onPrepareView() {
    }

    /**
     * Called by the fragments and dialog fragments of this activity when they attach.
     */
    public void onFragmentAttached() {
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissionsCompat(String[] permissions, int requestCode) {
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The configuration of the language-wrapped context is captured here so the override below
        // can copy it back.
        Context context = LocaleContextHelper.wrap(newBase, LanguageUtils.getLanguage());
        final Configuration configuration = context.getResources().getConfiguration();
        // Keeps the localized configuration when an override configuration is applied
        super.attachBaseContext(new ContextThemeWrapper(context, R.style.a) {
            @Override
            public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                if (overrideConfiguration != null) {
                    // setTo overwrites the incoming override with the localized configuration, so
                    // an override applied later cannot reset the language.
                    overrideConfiguration.setTo(configuration);
                }
                super.applyOverrideConfiguration(overrideConfiguration);
            }
        });
    }

    @Override
    public void showToastId(int id) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> showToastById(id));
    }

    @Override
    public void showErrorToastId(int id) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> showErrorToastById(id));
    }

    @Override
    public void showTextProgressDialog(int messageId) {
        runOnUiThread(() -> {
            dismissProgressDialog();
            progressDialog = DialogUtils.createProgressDialogWithText(this, messageId);
        });
    }

    @Override
    public void dismissProgressDialog() {
        runOnUiThread(() -> {
            // Cancels only a dialog that is showing, and skips activities already finishing or
            // destroyed.
            if (progressDialog != null && progressDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                progressDialog.cancel();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        appComponent = AppComponent.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(((AudioApplication) getApplication()).getAppComponent())
                .build();

        // initViews runs first so that initData can use the views, and setListeners runs last,
        // after the data is in place.
        initViews();
        initData();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setLoadingProgress(int progress) {
        runOnUiThread(() -> {
            // Progress updates are ignored unless a loading dialog is showing.
            if (loadingView != null && loadingView.isShowing()) {
                loadingView.setProgressValue(progress);
            }
        });
    }

    @Override
    public void showLoadingDialog(int progress) {
        runOnUiThread(() -> {
            // The progress dialog and any earlier loading dialog are closed before the loading
            // dialog reference is replaced.
            dismissProgressDialog();
            hideLoadingDialog();
            loadingView = DialogUtils.createPercentLoadingDialog(this, progress);
        });
    }

    @Override
    public void showCenteredMessageId(int msgId) {
        // Unlike showToastId, the centered and long message methods call ToastUtils on whatever
        // thread calls them.
        ToastUtils.showCenteredById(msgId);
    }

    @Override
    public void showLongMessage(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void showCenteredMessage(String msg) {
        ToastUtils.showCenteredText(msg);
    }
}
