/*
 * Presenter contract bound to FilterView; normalizeQuery returns a String, while the other two
 * methods are void.
 */
package app.contract;

import app.base.BasePresenter2;

public interface SearchView2<V extends FilterView> extends BasePresenter2<V> {
    String normalizeQuery(String keyA);
    void submitQuery(String query);
    void onSearchClosed();
}
