/*
 * Presenter contract with an unbounded view type V and a single title method.
 */
package app.contract;

import app.base.BasePresenter2;

public interface PreviewView<V> extends BasePresenter2<V> {
    void showPreviewTitle(String text);
}
