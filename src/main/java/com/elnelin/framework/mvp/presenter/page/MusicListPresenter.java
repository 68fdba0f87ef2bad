/*
 * Serves the picker page's three actions against the DataStore: a search by key, a delete by path,
 * and a selection passed straight back.
 */
package com.elnelin.framework.mvp.presenter.page;

import com.elnelin.framework.ui.base.BasePresenter;

import java.util.List;

import app.draft.MediaItem;
import app.model.DataStore;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The older picker's list page: the device's audios whose title, artist or album hold the search
 * key, from the media store (as the picker's store page lists them), deleting one, and handing the
 * chosen one back to the page.
 */
public class MusicListPresenter<V extends MusicListView> extends BasePresenter<V> {

    public MusicListPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * The query runs on an io thread; the page posts the list to its own thread.
     */
    public void loadMusic(String searchKey) {
        addDisposable(Completable.fromAction(() -> {
            List<MediaItem> list = getDataManager().getSongsInFolder(searchKey);
            // Checked after the query, so a page that detached in the meantime gets nothing; the
            // list is delivered on the io thread.
            if (isViewAttached()) {
                getView().showMusicList(list);
            }
        }).subscribeOn(Schedulers.io()).subscribe());
    }

    public void deleteMusic(String path) {
        // Runs on the caller's thread, and nothing here reloads the list afterwards.
        getDataManager().deleteFile(path);
    }

    public void selectMusic(MediaItem audio) {
        if (isViewAttached()) {
            getView().onMusicSelected(audio);
        }
    }
}
