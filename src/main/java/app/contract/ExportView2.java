/*
 * Presenter contract whose view type V must be a ToolbarView; isReady is its only query, and the
 * other methods are void.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ExportView2<V extends ToolbarView> extends BasePresenter2<V> {
    void exportRecord(String keyA, String keyB, String lang, boolean result);
    void onExportDone();
    void showExportResult(String keyA, String detail, boolean isFromCache);
    boolean isReady();
}
