/*
 * Contract for comparing MediaItem tracks: show a diff of two items, show a list with an int and a
 * flag, swap two items, and clear.
 */
package app.contract;

import java.util.List;

import app.draft.MediaItem;
import app.base.BasePresenter2;

public interface TrackCompareView<V extends FolderView>  extends BasePresenter2<V> {
    void showDiff(MediaItem item1, MediaItem item2, int i, boolean b);
    void showTracks(List<? extends MediaItem>value, int i, boolean b);
    void clearTracks();
    void	swapTracks(MediaItem item1, MediaItem item2);
}
