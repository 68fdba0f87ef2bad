/*
 * Downloads one file per call. The target path is fixed from the URL before the request, and the
 * response body is copied to it inside the stream. Each stage is reported to the view by message
 * id.
 */
package com.elnelin.framework.mvp.presenter.page;

import android.webkit.URLUtil;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.config.AppPaths;
import app.model.DataStore;
import app.rx.RxTransformers;

/**
 * The sound page's presenter: a file that the page offers for download is fetched through the
 * program's network layer and saved under its own name in the music output folder. The view hears
 * "downloading", then "saved" or "download failed".
 */
public class CaldeMexPresenter<V extends CaldeMexView> extends BasePresenter<V> {

    public CaldeMexPresenter(DataStore dataManager) {
        super(dataManager);
    }

    public void startDownload(String url) {
        // The name comes from the URL alone, without headers or type, and FileOutputStream
        // replaces an existing file of that name.
        File target = new File(AppPaths.getMusicOutputDir(), URLUtil.guessFileName(url, null, null));
        report(R.string.downloading);
        addDisposable(getDataManager().downloadFileByName(url)
                .map(body -> {
                    // Both streams close when the copy ends or fails; any exception in the copy
                    // turns the stream into an error, reported as download failed.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    return target;
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(file -> report(R.string.save_success), error -> report(R.string.download_failed)));
    }

    private void report(int messageId) {
        if (isViewAttached()) {
            getView().updateProgress(messageId);
        }
    }
}
