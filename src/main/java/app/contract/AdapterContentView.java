/*
 * Marker presenter contract: it adds nothing to BasePresenter2, and V is unbounded.
 */
package app.contract;

import app.base.BasePresenter2;

public interface AdapterContentView<V> extends BasePresenter2<V> {
}
