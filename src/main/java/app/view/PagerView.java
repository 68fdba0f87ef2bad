/*
 * Generic view contract that adds one language callback to BasePresenter2.
 */
package app.view;

import app.base.BasePresenter2;

/**
 * The language screen's presenter: showPage keeps the chosen language ("" follows the system).
 */
public interface PagerView<V> extends BasePresenter2<V> {
    void showPage(String language);
}
