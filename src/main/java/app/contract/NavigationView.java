/*
 * Presenter contract bound to ShareSheetView; showDestination takes a plain Object, so any type is
 * accepted at compile time.
 */
package app.contract;

import app.base.BasePresenter2;

public interface NavigationView<V extends ShareSheetView> extends BasePresenter2<V> {
    void navigateTo(String screen, String params);
    void showDestination(Object destination);
    void showTabTitle(String keyA);
    void goBack();
    void clearBackStack();
}
