/*
 * Presenter contract bound to TagView; it removes entries given as an ArrayList of AudioTrack2 and
 * is handed a MediaItem through setMediaItem.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;
import app.track.AudioTrack2;

import java.util.ArrayList;

public interface ListEditView<V extends TagView> extends BasePresenter2<V> {
    void removeTags(ArrayList<AudioTrack2> tag);
    void setMediaItem(MediaItem item);
    void onListEditDone();
}
