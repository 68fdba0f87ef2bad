/*
 * Forwards WebView loading progress and page titles to the owning CommonWebActivity, setting its
 * progress bar's value and its title view's text, both read from the activity's fields.
 */
package com.elnelin.framework.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class CommonWebChromeClient extends WebChromeClient {
    final CommonWebActivity activity;

    CommonWebChromeClient(CommonWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        ProgressBar pbCommonweb = activity.progressBar;
        // Progress updates are ignored while the activity has no bar (its views not yet found).
        if (pbCommonweb != null) {
            pbCommonweb.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Unlike the progress bar, the title view is not null-checked, so it must be bound before
        // the first title arrives.
        activity.titleView.setText(title);
    }
}
