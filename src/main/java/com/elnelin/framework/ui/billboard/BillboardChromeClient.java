/*
 * Passes the WebView's load progress and page title to the billboard fragment's progress bar and
 * title text, reading the fragment's view fields directly.
 */
package com.elnelin.framework.ui.billboard;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the billboard's progress bar with the page load and shows the page's title.
 */
class BillboardChromeClient extends WebChromeClient {

    final BillboardFragment fragment;

    BillboardChromeClient(BillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Null once the views are unbound while a page still loads.
        if (fragment.pbWvBillboard != null) {
            // newProgress runs from 0 to 100, so a bar whose max is 100 fills exactly when the
            // load ends.
            fragment.pbWvBillboard.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The same guard as for progress: a title that arrives after unbind is dropped.
        if (fragment.tvTitle != null) {
            fragment.tvTitle.setText(title);
        }
    }
}
