/*
 * Callbacks a presenter drives on the vocal screen: processing has started, a permission request,
 * the page to load with its dialog text, and the path where the page's result was stored.
 */
package com.elnelin.framework.mvp.vocal;

import app.base.BaseView;

/**
 * The older web vocal tool (ui.home.AIOopsVocalActivity) as its presenter sees it. showTip(String)
 * is the tip line under the page.
 */
public interface VocalView extends BaseView {
    void onProcessStart();

    void onRequestPermission();

    /**
     * The page to open; isRefresh when it is another page than last time, so the tool's first-use
     * dialog (title and tip) shows again.
     */
    void onDataLoaded(String url, boolean isRefresh, String title, String tip);

    /**
     * What the page handed back is saved at path.
     */
    void onTitleReady(String path);
}
