/*
 * Presenter contract with unbounded V; getFilePath maps a MediaItem to a String.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

public interface ImportView2<V> extends BasePresenter2<V> {
    String getFilePath(MediaItem item);
    void onImportStart();
}
