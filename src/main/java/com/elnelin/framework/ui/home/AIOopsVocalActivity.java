/*
 * Hosts a web page in a WebView for one AI vocal feature chosen by aiType, with a presenter
 * driving it through the VocalView callbacks. initData injects and attaches the presenter,
 * configures the WebView and a JavaScript bridge, then hands aiType to the presenter; onDataLoaded
 * later receives the URL to load and may show a one-time confirm dialog. A file picked through the
 * page's file input is remembered in selectedFilePath, and a payload the page sends through the
 * bridge is saved by the presenter against that path. onTitleReady then opens a rename dialog on
 * the UI thread through RenameDialogTask and RenameConfirmListener.
 */
package com.elnelin.framework.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnelin.framework.R;
import com.elnelin.framework.mvp.base.BaseActivity;
import com.elnelin.framework.mvp.dialog.ConfirmDialog;
import com.elnelin.framework.mvp.vocal.VocalPresenter;
import com.elnelin.framework.mvp.vocal.VocalView;
import com.elnelin.framework.utils.AudioLog;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.PermissionUtils;
import com.elnelin.framework.utils.PreferenceUtils;

import webbridge.JsBridge;

public class AIOopsVocalActivity extends BaseActivity implements VocalView, View.OnClickListener {
    private TextView backButton;
    private TextView titleView;
    private TextView reloadButton;
    private ProgressBar loadProgress;
    private WebView webView;
    private TextView tipText;
    private ConstraintLayout loadingLayout;
    private TextView statusLabel;
    private ProgressBar syncProgress;

    private String blobTitle = "";
    private int aiType = 1;
    private ValueCallback<Uri> uploadCallback;
    /**
     * Pending file-input callback from onShowFileChooser; onActivityResult answers it once, with a
     * Uri array or null, and then clears it.
     */
    private ValueCallback<Uri[]> uploadCallbacks;
    private String pendingValue = "";
    private boolean pendingReload = false;
    private String currentUrl = "";
    /**
     * Resolved by the presenter from the last picked file; a bridge payload arriving before any
     * pick is saved against the previous value.
     */
    private String selectedFilePath = "";

    /**
     * Assigned by getActivityComponent().inject in initData, so it is null before that call.
     */
    public VocalPresenter<VocalView> presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vocal;
    }

    /**
     * Blocks network images while the page loads; onPageFinished lifts the block. Does nothing
     * once onDestroy has nulled the WebView.
     */
    private void loadUrl(String url) {
        WebView webView = this.webView;
        if (webView != null) {
            webView.getSettings().setBlockNetworkImage(true);
            webView.loadUrl(url);
        }
    }

    private JsBridge jsBridge;
    /**
     * initData reads both extras back under the same keys, defaulting aiType to 1.
     */
    public static void start(Context context, String blobTitle, int aiType) {
        Intent starter = new Intent(context, AIOopsVocalActivity.class);
        starter.putExtra("blob_title_key", blobTitle);
        starter.putExtra("ai_type_key", aiType);
        context.startActivity(starter);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // inject must come before attachView, because inject is what assigns presenter.
        getActivityComponent().inject(this);
        presenter.attachView(this);

        webView.setBackgroundColor(Color.TRANSPARENT);
        blobTitle = getIntent().getStringExtra("blob_title_key");
        aiType = getIntent().getIntExtra("ai_type_key", 1);
        titleView.setText(blobTitle);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        jsBridge = new JsBridge();
        // The page reaches the bridge as the global Android object; its payload goes to the
        // presenter together with the path picked last through the file chooser.
        webView.addJavascriptInterface(jsBridge, "Android");
        jsBridge.setOnPayloadListener(new JsBridge.PayloadListener() {
            @Override
            public void onPayload(String result) {
                presenter.saveTitle(selectedFilePath, result);
            }
        });

        // setAiType comes last, so any page loaded from then on already has JavaScript, storage,
        // the bridge and the listeners in place.
        setWebListeners();

        presenter.setAiType(aiType);
    }

    @Override
    protected void bindViews() {
        backButton = findViewById(R.id.tv_back);
        titleView = findViewById(R.id.tv_title);
        reloadButton = findViewById(R.id.tv_reload);
        loadProgress = findViewById(R.id.pb_loading);
        webView = findViewById(R.id.web_view);
        tipText = findViewById(R.id.tv_tip);
        loadingLayout = findViewById(R.id.cl_loading);
        statusLabel = findViewById(R.id.tv_label);
        syncProgress = findViewById(R.id.pb_progress);
        backButton.setOnClickListener(this);
        reloadButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        backButton.setText(R.string.app_back);
        reloadButton.setText(R.string.common_reload);
    }

    @Override
    protected void setWebListeners() {
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The system never handles the download; the presenter rewrites the URL and the
                // WebView navigates to the rewritten one.
                String downloadUrl = presenter.buildDownloadUrl(url);
                webView.loadUrl(downloadUrl);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image block set in loadUrl and hides both the full loading overlay and
                // the thin progress bar.
                webView.getSettings().setBlockNetworkImage(false);
                loadingLayout.setVisibility(View.GONE);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs containing the fixed host string, compared in lower case, are swallowed by
                // returning true. Every other URL is loaded in this same WebView rather than an
                // external app.
                if (url != null && url.toLowerCase().contains("https://www.patreon.com")) {
                    return true;
                }
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (loadProgress != null) {
                    loadProgress.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks, FileChooserParams fileChooserParams) {
                AudioLog.errorWithTag("test", "openFileChooser 4:" + filePathCallbacks.toString());
                uploadCallbacks = filePathCallbacks;
                AIOopsVocalActivity.this.openFileChooser();
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 0 is the one openFileChooser uses. The picked Uri, or null without intent
        // data, goes back to the page as a one-element array and is also resolved to a file path
        // for the bridge payload.
        if (i2 == -1) {
            if (i == 0) {
                if (uploadCallback != null) {
                    Uri result = (intent == null || i2 != Activity.RESULT_OK) ? null : intent.getData();
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                    selectedFilePath = presenter.resolveFilePath(result);
                }
                if (uploadCallbacks != null) {
                    Uri result = (intent == null || i2 != Activity.RESULT_OK) ? null : intent.getData();
                    uploadCallbacks.onReceiveValue(new Uri[]{result});
                    uploadCallbacks = null;
                    selectedFilePath = presenter.resolveFilePath(result);
                }
            }
        } else if (i2 == Activity.RESULT_CANCELED) {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
                uploadCallback = null;
            }
            if (uploadCallbacks != null) {
                uploadCallbacks.onReceiveValue(null);
                uploadCallbacks = null;
            }
        }
    }

    /**
     * Accepts any MIME type but only openable content, wrapped in a titled chooser.
     */
    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, "选择文件"), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_reload:
                // Reload is ignored without network or while the presenter has a request running;
                // otherwise the stored reload count rises by one and the URL from the last
                // onDataLoaded is loaded again.
                if (!isNetworkAvailable()) return;
                if (presenter.isRequestInProgress()) return;
                PreferenceUtils.setReloadCount(PreferenceUtils.getReloadCount() + 1);
                loadUrl(currentUrl);
                break;
        }
    }

    /**
     * Resets the bar to 0 on each page start; onProgressChanged then advances it.
     */
    public void showLoading() {
        loadProgress.setProgress(0);
        loadProgress.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        if (loadProgress != null) {
            loadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Cannot be dismissed by touch or back. Confirming records the done flag for aiType 1 or 2 so
     * onDataLoaded skips the dialog next time; cancelling closes the activity.
     */
    private void showConfirmDialog(String title, String content) {
        ConfirmDialog dialog = ConfirmDialog.newInstance();
        dialog.setTitle(title);
        dialog.setMessage(R.string.vocal_confirm_message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setPositiveText(R.string.common_confirm);
        dialog.setContent(content);
        dialog.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (aiType == 1) {
                    presenter.setType1Done(true);
                } else if (aiType == 2) {
                    presenter.setType2Done(true);
                }
                dialog.dismissDialog();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void onProcessStart() {
        statusLabel.setText(R.string.vocal_status_cancel);
        syncProgress.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermission() {
        PermissionUtils.requestPermission(this, null);
    }

    @Override
    public void onDataLoaded(String url, boolean isRefresh, String title, String tip) {
        currentUrl = url;
        loadingLayout.setVisibility(View.VISIBLE);
        loadUrl(url);

        if (isRefresh) {
            presenter.setType1Done(false);
            presenter.setType2Done(false);
        }

        if (aiType == 1 && !presenter.isType1Done()) {
            showConfirmDialog(title, tip);
        } else if (aiType == 2 && !presenter.isType2Done()) {
            showConfirmDialog(title, tip);
        }
    }

    @Override
    public void showTip(String message) {
        if (!TextUtils.isEmpty(message)) {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(message);
        }
    }

    @Override
    public void onTitleReady(String path) {
        if (!isFinishing()) {
            String title = FileUtils.getFileNameWithoutExtension(path);
            runOnUiThread(new RenameDialogTask(this, title, path));
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
