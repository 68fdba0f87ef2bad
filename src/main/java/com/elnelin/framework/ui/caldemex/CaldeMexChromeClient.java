/*
 * Copies the WebView's load progress and page title into the fragment's progress bar and title
 * text view whenever the WebView reports them.
 */
package com.elnelin.framework.ui.caldemex;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class CaldeMexChromeClient extends WebChromeClient {

    final CaldeMexFragment fragment;

    CaldeMexChromeClient(CaldeMexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar pbWvBillboard = fragment.pbWvBillboard;
        // Both views are null-checked first, so a callback that arrives while a view is absent
        // does nothing instead of throwing.
        if (pbWvBillboard != null) {
            pbWvBillboard.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment.tvTitle != null) {
            fragment.tvTitle.setText(title);
        }
    }
}
