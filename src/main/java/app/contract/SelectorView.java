/*
 * Presenter contract whose view type V must be a SwitchView. Every list parameter is List<?
 * extends MediaItem>, so lists of any MediaItem subtype are accepted, though implementers can only
 * read from them. isSelectorEmpty is the only method that returns a value; the two index-taking
 * methods receive the list together with the int.
 */
package app.contract;

import app.draft.MediaItem;
import app.base.BasePresenter2;

import java.util.List;

public interface SelectorView<V extends SwitchView> extends BasePresenter2<V> {
    void showSelectorAudio(List<? extends MediaItem> mediaItems);
    void showSelectorSubtitles(List<? extends MediaItem> mediaItems);
    void showSelectorQuality(List<? extends MediaItem> mediaItems);
    void onSelectorOpened();
    boolean isSelectorEmpty();
    void showSelectorChapters(List<? extends MediaItem> mediaItems);
    void showSelectorSpeeds(List<? extends MediaItem> mediaItems);
    void closeSelector();
    void selectSelectorItem(List<? extends MediaItem> mediaItems, int index);
    void scrollSelector(List<? extends MediaItem> mediaItems, int index);
}
