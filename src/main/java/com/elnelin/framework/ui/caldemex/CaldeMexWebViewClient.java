/*
 * Reacts to navigation in the fragment's WebView. It blocks some links, resets progress when a
 * page starts, and when a page finishes it hides the progress and loading layout and updates
 * tvTitleLeftTx.
 */
package com.elnelin.framework.ui.caldemex;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CaldeMexWebViewClient extends WebViewClient {

    final CaldeMexFragment fragment;

    CaldeMexWebViewClient(CaldeMexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Swallow links that look like app or file downloads
        if (url.toLowerCase().contains("packagename") || url.toLowerCase().contains("apk") || url.toLowerCase().contains("download")) {
            // Returning true tells the WebView the URL was handled, so it is not loaded. The match
            // is a case-insensitive substring check, so "/Files/APK" matches through "apk".
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.hideProgress();
        fragment.layoutLoading.setVisibility(View.GONE);
        // tvTitleLeftTx is shown only while the WebView has history to go back to. This is checked
        // again after every finished page.
        if (fragment.wvBillboard.canGoBack()) {
            fragment.tvTitleLeftTx.setVisibility(View.VISIBLE);
        } else {
            fragment.tvTitleLeftTx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.resetProgress();
    }
}
