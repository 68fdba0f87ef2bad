/*
 * Shows a web page in a full-screen WebView, with a title bar, progress bar, loading overlay and
 * pull-to-refresh around it. The page URL and an optional title come from the launching Intent.
 * initData and setListeners use the views that initViews looks up, so initViews must run first.
 * While the page loads, the chrome and view clients drive the progress bar, the title and the
 * overlay. A page's file-chooser request is parked in fileCallback and answered from
 * onActivityResult. Back steps through WebView history before finishing, and onDestroy detaches
 * and destroys the WebView.
 */
package com.elnelin.framework.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;

import webbridge.JsBridge;

public class CommonWebActivity extends
    BaseActivity implements View.OnClickListener {

  public WebView webView;
  public TextView titleView;
  public TextView extraTextView;
  public ProgressBar progressBar;
  public ImageButton backButton;
  public View loadingView2;
  public SwipeRefreshLayout refreshLayout;

  public String title = "";
  public String url = "";
  public String jsPayload = "";

  public ValueCallback<Uri[]> fileCallback;
  public JsBridge jsBridge;

  /**
   * Only the URL extra is set here, so a page opened this way starts with an empty title until the
   * page reports its own.
   */
  public static void launch(Context context, String url) {
    Intent intent = new Intent(context, CommonWebActivity.class);
    intent.putExtra("web_url_key", url);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_common_web;
  }

  @Override
  public void initData() {
    // A missing extra leaves url null, and that null still reaches loadPage.
    url = getIntent().getStringExtra("web_url_key");
    String titleFromIntent = getIntent().getStringExtra("web_title_key");
    // A missing or empty title extra keeps the default empty title.
    if (!TextUtils.isEmpty(titleFromIntent)) {
      title = titleFromIntent;
    }

    // The overlay stays visible until onPageFinished hides it.
    loadingView2.setVisibility(View.VISIBLE);
    titleView.setText(title);

    loadPage(url);

    webView.requestFocus();
    webView.requestFocusFromTouch();
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.setBackgroundColor(getResources().getColor(R.color.web_background));

    WebSettings webSettings = webView.getSettings();
    webSettings.setMediaPlaybackRequiresUserGesture(false);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setAllowFileAccess(false);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDefaultTextEncodingName("utf-8");

    jsBridge = new JsBridge();
    // Page scripts can call the bridge under the name "Android". Each payload the bridge reports
    // overwrites jsPayload, so only the latest one is kept.
    webView.addJavascriptInterface(jsBridge, "Android");
    jsBridge.setOnPayloadListener(new JsBridge.PayloadListener() {
      @Override
      public void onPayload(String payload) {
        jsPayload = payload;
      }
    });
  }

  @Override
  public void setListeners() {
    backButton.setOnClickListener(this);
    // The spinner this starts is stopped in onPageFinished once the reloaded page finishes.
    refreshLayout.setOnRefreshListener(this::reloadPage);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning true commits the activity to answering this callback. onActivityResult does
        // that and then clears the field.
        fileCallback = filePathCallback;
        chooseFile();
        return true;
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (progressBar != null) {
          progressBar.setProgress(newProgress);
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page's own title replaces whatever title came from the Intent.
        titleView.setText(title);
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every page start resets the bar to zero and shows it again, so each navigation fills it
        // from empty.
        showProgressBar();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        if (url != null && url.toLowerCase().contains("https://music.host.example/")) {
          view.loadUrl(jsPayload);
          view.loadUrl("javascript:hideMusicDLOther();");
        }
        super.onPageFinished(view, url);

        // A finished page hides the progress bar and the overlay and stops any pull-to-refresh
        // spinner.
        hideProgressBar();
        loadingView2.setVisibility(View.GONE);
        refreshLayout.setRefreshing(Boolean.FALSE);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.toLowerCase().contains("packagename") || url.toLowerCase().contains("apk") || url.toLowerCase().contains("download")) {
          return true;
        } else if (url.startsWith("http://")) {
          // The URL is loaded again over HTTPS in the same WebView, and the original http
          // navigation is cancelled by returning true.
          String newUrl = url.replace("http://", "https://");
          webView.loadUrl(newUrl);
          return true;
        }
        // Every other URL loads normally inside this WebView.
        return super.shouldOverrideUrlLoading(view, url);
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
      }
    });

    webView.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      }
    });
  }

  @Override
  public void initViews() {
    backButton = findViewById(R.id.ib_back);
    // The back button is forced visible because it either walks back in history or closes the
    // screen.
    backButton.setVisibility(View.VISIBLE);
    titleView = findViewById(R.id.tv_title);
    progressBar = findViewById(R.id.pb_progress);
    webView = findViewById(R.id.web_view);
    extraTextView = findViewById(R.id.tv_extra);
    loadingView2 = findViewById(R.id.view_loading);
    refreshLayout = findViewById(R.id.srl_refresh);
  }

  public final void hideProgressBar() {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
  }

  public final void reloadPage() {
    webView.reload();
  }

  public final void loadPage(String url) {
    // Does nothing while webView is null, which is the case before initViews and after onDestroy.
    if (webView != null) {
      webView.loadUrl(url);
    }
  }

  public final void chooseFile() {
    // Accepts any openable content of any MIME type. Request code 0 is the code that
    // onActivityResult matches.
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("*/*");
    startActivityForResult(Intent.createChooser(intent, "上传文件"), 0);
  }

  public final void showProgressBar() {
    // No null check here, unlike hideProgressBar, so the progress bar view must exist.
    progressBar.setProgress(0);
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0) {
      if (resultCode == RESULT_OK) {
        if (fileCallback != null) {
          // An OK result without data still produces a one-element array holding null.
          Uri result = data == null ? null : data.getData();
          fileCallback.onReceiveValue(new Uri[]{result});
          // Cleared so that a later result cannot deliver to the same callback twice.
          fileCallback = null;
        }
      } else if (resultCode == RESULT_CANCELED) {
        if (fileCallback != null) {
          // Passing null tells the WebView that no file was chosen.
          fileCallback.onReceiveValue(null);
          fileCallback = null;
        }
      }
    }
  }

  @Override
  public void onBackPressed() {
    // Back navigation consumes WebView history first and closes the activity only when no history
    // is left.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    // The toolbar back button behaves the same way as the system back key.
    if (v == backButton) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        finish();
      }
    }
  }

  @Override
  public void onDestroy() {
    if (webView != null) {
      // The WebView is detached from its parent before it is stopped and destroyed. Nulling the
      // field afterwards makes loadPage's null check skip any later load.
      ViewParent parent = webView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(webView);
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

  @Override
  public void onPause() {
    super.onPause();
    // 页面暂停时，暂停WebView
    webView.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // 页面恢复时，重新启动WebView
    webView.onResume();
  }
}
