/*
 * View contract that PlaylistView presenters bind their view type V to.
 */
package app.contract;

import app.base.BaseView;

public interface ToastView2 extends BaseView {
    void dismissToast();
    void showToastMessage(String keyA);
}
