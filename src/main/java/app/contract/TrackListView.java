/*
 * Presenter contract whose view type V must be a ScreenView; HistoryView and SliderView extend it
 * and narrow V further. Most methods take a single MediaItem, isCoverAllowed and openLyricPlay
 * return booleans, and two helpers search an ArrayList of MediaItem for a given item.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

import java.util.ArrayList;

public interface TrackListView<V extends ScreenView> extends BasePresenter2<V> {
    void openCutEdit(MediaItem item);
    void processAudio(MediaItem item);
    void openEqualizer(MediaItem item);
    void openAddEffect(MediaItem item);
    void openInsertAudio(MediaItem item);
    void openAdjustVolume(MediaItem item);
    void openNoiseReduce(MediaItem item);
    void openPlayRecord(MediaItem item);
    boolean isCoverAllowed(MediaItem item);
    void openScoreOrMidi(MediaItem item);
    /**
     * Unlike the other open methods here, this one returns a boolean.
     */
    boolean openLyricPlay(MediaItem item);
    boolean containsItem(ArrayList<MediaItem> items, MediaItem item);
    int indexOfItem(ArrayList<MediaItem> items, MediaItem item);
    /** Deletes the file at this path. */
    void showTrackListTitle(String path);
}
