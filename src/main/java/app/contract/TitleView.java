/*
 * Generic contract that returns a title and a subtitle and clears them.
 */
package app.contract;

import app.base.BasePresenter2;

public interface TitleView<V>  extends BasePresenter2<V> {
    String getTitle();
    String getSubtitle();
    void clearTitle();
}
