package com.elnelin.framework.ui.caldemex;

import android.webkit.DownloadListener;

class CaldeMexDownloadListener implements DownloadListener {

    final CaldeMexFragment fragment;

    CaldeMexDownloadListener(CaldeMexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Sends the download URL to the presenter's startDownload. The WebView itself downloads
        // nothing.
        fragment.presenter.startDownload(url);
    }
}
