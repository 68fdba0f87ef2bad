/*
 * Presenter contract bound to DrawerView; pages are addressed by one int, used both by the
 * bookmark check and by showReaderPage.
 */
package app.contract;

import app.base.BasePresenter2;

public interface ReaderView<V extends DrawerView> extends BasePresenter2<V> {
    boolean isPageBookmarked(int keyA);
    void showReaderPage(int keyA, String text, String text2, String text3, String email);
    void hideReaderControls();
    void showChapter(String keyA);
}
