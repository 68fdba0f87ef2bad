/*
 * Presenter contract whose view type V must be a BadgeView; selection state is addressed by string
 * keys, hasSelection is its only query, and exactly two methods also take a MediaItem.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

public interface SelectionView2<V extends BadgeView> extends BasePresenter2<V> {
    void selectRange(String keyA, String keyB);
    void applySelection(String text, boolean keyA, boolean keyB);
    void setSelected(String keyA, boolean key);
    void onSelectionCleared();
    boolean hasSelection();
    /**
     * Here the MediaItem parameter is named token; it has the same type setItemSelected receives.
     */
    void selectItem(String email, MediaItem token, boolean previous);
    void showSelectionState(boolean mine, String title, String explanation, String pending_validation);
    void toggleSelection(String exportType, boolean isPlaying);
    void setItemSelected(String key, MediaItem item, boolean selected);
    void setSelectionCount(String key, int count);
}
