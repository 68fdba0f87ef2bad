/*
 * Receives the searched list, and the audio chosen from it, from MusicListPresenter.
 */
package com.elnelin.framework.mvp.presenter.page;

import java.util.List;

import app.draft.MediaItem;

/**
 * The older picker's list page (ui.music.MusicListFragment) as its presenter sees it.
 */
public interface MusicListView {
    void showMusicList(List<MediaItem> musicList);

    void onMusicSelected(MediaItem audio);
}
