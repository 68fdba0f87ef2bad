/*
 * Single-callback view contract; SyncView presenters bind their view type V to it.
 */
package app.contract;

import app.base.BaseView;

public interface ConfirmView2 extends BaseView {
    void showConfirmDialog();
}
