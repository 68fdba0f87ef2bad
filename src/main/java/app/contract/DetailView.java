/*
 * Presenter contract whose view type V must be a PanelView; bookmark lists use FileInfo, the same
 * element type PanelView shows.
 */
package app.contract;

import android.content.pm.PackageManager;

import app.draft.FileInfo;
import app.base.BasePresenter2;

import java.util.List;

public interface DetailView<V extends PanelView> extends BasePresenter2<V> {
    void showBookmarks(List<FileInfo> items, String keyA);
    /**
     * Takes Android's PackageManager, so the caller must supply a platform instance.
     */
    void checkInstalled(String keyA, PackageManager keyB);
    void showTitle(String text);
    void openItem(String keyA);
    void showSubtitle(String text);
    void clearDetail();
}
