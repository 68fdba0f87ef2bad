/*
 * Presenter contract with unbounded V; applyToggle and shouldSkipAd return booleans, and the rest
 * are void.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ToggleView<V> extends BasePresenter2<V> {
    void showLoading();
    boolean applyToggle(boolean value);
    void onRefresh();
    void hideLoading();
    boolean shouldSkipAd();
}
