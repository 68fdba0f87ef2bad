/*
 * View contract for showing a toast text and hiding it.
 */
package app.contract;

import app.base.BaseView;

public interface ToastView extends BaseView {
    void showToast(String text);
    void	hideToast();
}
