/*
 * Drives the activity's loading indicators from page lifecycle callbacks and keeps the WebView
 * from navigating to URLs that look like downloads, while every view it touches stays owned by the
 * activity.
 */
package com.elnelin.framework.ui.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar when a page starts loading, and hides the bar and the loading view when
 * it finishes.
 */
class CommonWebViewClient extends WebViewClient {
    final CommonWebActivity activity;

    CommonWebViewClient(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.hideProgressBar();
        activity.loadingView2.setVisibility(View.GONE);
        activity.webView.canGoBack();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgressBar();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A case-insensitive substring test on the whole URL, so a page whose path merely contains
        // "Download" is blocked too; returning true means the WebView does not load it, and
        // nothing here opens it elsewhere.
        if (url.toLowerCase().contains("packagename")
                || url.toLowerCase().contains("apk")
                || url.toLowerCase().contains("download")
        ) {
            //直接跳过处理下载链接
            return true;
        }
        // Any other URL gets the default handling, so the WebView loads it itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
