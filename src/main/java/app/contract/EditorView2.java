package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

import java.util.List;

/**
 * Presenter contract whose V must implement SettingsView2.
 */
public interface EditorView2<V extends SettingsView2> extends BasePresenter2<V> {
    void previewPair(MediaItem old, MediaItem newItem, boolean allowAudio);
    /**
     * The wildcard list is read-only to implementers: only null can be added.
     */
    void insertTracks(List<? extends MediaItem> items, int position, boolean reverse);
    void onEditorReady();
    void loadModels(MediaItem old, MediaItem newItem);
    /** Whether the app may read the device's audio files (the picker needs it to add more). */
    boolean hasMediaPermission();
}
