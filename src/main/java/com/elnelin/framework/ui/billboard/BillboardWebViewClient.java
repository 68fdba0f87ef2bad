/*
 * Ties the fragment's loading indicators to WebView page events: every page start shows loading,
 * and every finish clears it and sets the back label from the WebView's history.
 */
package com.elnelin.framework.ui.billboard;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress bar while a page loads; once it has loaded, the loading overlay goes and the
 * back label shows only while the page has history.
 */
class BillboardWebViewClient extends WebViewClient {

    final BillboardFragment fragment;

    BillboardWebViewClient(BillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Runs on every navigation, link taps included, so loading shows again for each new page.
        fragment.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The views are null once unbound while a page still loads.
        if (fragment.pbWvBillboard == null) {
            return;
        }
        // Clears both the loading state and the first-load overlay; hiding the overlay again on
        // later pages changes nothing.
        fragment.hideLoading();
        fragment.layoutLoading.setVisibility(View.GONE);
        // canGoBack is read after the load, so on the first page it is false and the label hides;
        // after one link tap it shows.
        fragment.tvTitleLeftTx.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
    }
}
