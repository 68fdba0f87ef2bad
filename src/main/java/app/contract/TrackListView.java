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
     * indexOfSameAudio and containsAudio take the list to check as an argument.
     */
    int indexOfSameAudio(ArrayList<MediaItem> items, MediaItem item);
    void processWithStereo(MediaItem item);
    boolean checkLrcExists(MediaItem item);
    boolean containsAudio(ArrayList<MediaItem> items, MediaItem item);
    void convertSingleTrack(MediaItem item);
    void convertToWav(MediaItem item);
    void convertWithFormat(MediaItem item);
    void processByDuration(MediaItem item);
    void convertAudioToWav(MediaItem item);
    void splitAudio(MediaItem old);
    void decodeAudio(MediaItem item);
    void showTrackListTitle(String key);
    boolean isSupportedFormat(MediaItem item);
    void uploadAudio(MediaItem file);
}
