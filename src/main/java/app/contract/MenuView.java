/*
 * Presenter contract whose view type V must be an OptionsView2; every method takes no arguments
 * and returns nothing.
 */
package app.contract;

import app.base.BasePresenter2;

public interface MenuView<V extends OptionsView2> extends BasePresenter2<V> {
    void verifyLoginState();
    void showMenuSearch();
    void onMenuOpened();
    void hideMenu();
    void showMenuLoading();
    void enableMenu();
    void disableMenu();
    void onMenuClosed();
}
