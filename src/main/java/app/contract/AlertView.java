/*
 * View contract on BaseView; FavoritesView presenters bind their view type V to it.
 */
package app.contract;

import app.base.BaseView;

public interface AlertView extends BaseView {
    void showAlertMessage(String keyA);
    void dismissAlert();
}
