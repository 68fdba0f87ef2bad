/*
 * View contract for offering a retry and for showing error text.
 */
package app.contract;

import app.base.BaseView;

public interface ErrorView extends BaseView {
    void showRetry();

    void showErrorText(String text);
}
