/*
 * View contract that shows a confirmation for a given score title.
 */
package app.contract;

import app.base.BaseView;

public interface ConfirmView extends BaseView {
    void showConfirm(String scoreTitle);

}
