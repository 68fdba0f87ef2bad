/*
 * Forwards each download that the billboard's WebView starts to the fragment's presenter.
 */
package com.elnelin.framework.ui.billboard;

import android.webkit.DownloadListener;

/**
 * A file that the billboard page offers goes to the presenter, which downloads it.
 */
class BillboardDownloadListener implements DownloadListener {

    final BillboardFragment fragment;

    BillboardDownloadListener(BillboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL goes on; the user agent, content disposition, MIME type and length are not
        // passed to the presenter.
        fragment.presenter.startDownload(url);
    }
}
