package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

import java.util.ArrayList;

/**
 * Presenter contract whose V must implement ScreenView; HistoryView and SliderView inherit every
 * call below.
 */
public interface TrackListView<V extends ScreenView> extends BasePresenter2<V> {
    /**
     * indexOfItem and containsItem take the list to check as an argument.
     */
    int indexOfItem(ArrayList<MediaItem> items, MediaItem item);
    void addItem(MediaItem item);
    boolean isItemSelected(MediaItem item);
    boolean containsItem(ArrayList<MediaItem> items, MediaItem item);
    void playItem(MediaItem item);
    void editItem(MediaItem item);
    void deleteItem(MediaItem item);
    void renameItem(MediaItem item);
    void shareItem(MediaItem item);
    void moveItem(MediaItem old);
    void removeItem(MediaItem item);
    void showTrackListTitle(String key);
    boolean isItemLocked(MediaItem item);
    void selectItem(MediaItem file);
}
