/*
 * Presenter contract bound to ConfirmView2; status updates arrive as three strings.
 */
package app.contract;

import app.base.BasePresenter2;

public interface SyncView<V extends ConfirmView2> extends BasePresenter2<V> {
    void onSyncStart();
    void showSyncStatus(String status, String detail, String keyA);
}
