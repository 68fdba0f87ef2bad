/*
 * Presenter contract bound to ToastView2; every list parameter is List<? extends AudioRecord>, so
 * lists of any AudioRecord subtype are accepted but nothing but null can be added to them.
 */
package app.contract;

import app.draft.AudioRecord;
import app.base.BasePresenter2;

import java.util.List;

public interface PlaylistView<V extends ToastView2> extends BasePresenter2<V> {
    void showPlaylistEmpty();
    void showPlaylistItems(List<? extends AudioRecord> items);
    void showPlaylistOrder(List<? extends AudioRecord> items);
    void clearPlaylist();
    void onPlaylistRefresh();
    void updatePlaylistItems(List<? extends AudioRecord> items);
}
