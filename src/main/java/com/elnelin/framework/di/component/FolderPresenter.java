/*
 * Presenter for the older mix-and-join screen. openFolder lists the matching audios, and
 * addFolderItems and removeFolderItems pass the checked paths to AudioMixPresenter2 to mix or
 * join. It keeps AudioMixPresenter2 attached to the same view. The mix length comes from a
 * Presenter instance's getMixLength.
 */
package com.elnelin.framework.di.component;

import com.elnelin.framework.model.TrackInfo;
import com.elnelin.framework.mvp.presenter.dialog.Presenter;
import com.elnelin.framework.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import app.draft.MediaItem;
import app.model.DataStore;
import app.presenter.AudioMixPresenter2;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The older multi-audio mix and join screen's presenter: the device's audios whose title, artist
 * or album hold the search key (from the media store, as the picker lists them), and the checked
 * ones mixed into one or joined one after another by the program's batch presenter
 * (AudioMixPresenter2, as the batch audio screen does), into the music output folder.
 */
public class FolderPresenter<V extends FolderView> extends BasePresenter<V> {
    /**
     * The older settings' mix length (0 longest, 1 shortest, 2 first) as AudioMixPresenter2 takes
     * it (0 shortest, 1 first, 2 longest).
     */
    private static final int[] MIX_LENGTHS = {2, 0, 1};

    /**
     * Does the mixing and joining; it is attached and detached with this presenter, so its
     * progress and errors reach the same view.
     */
    private final AudioMixPresenter2<V> batch;
    /**
     * Only asked for the mix length.
     */
    private final Presenter<V> settings;

    public FolderPresenter(DataStore dataManager) {
        super(dataManager);
        batch = new AudioMixPresenter2<>(dataManager);
        settings = new Presenter<>(dataManager);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        batch.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        batch.detachView();
    }

    /**
     * The query runs on an io thread; the screen posts the list to its own thread.
     */
    public void openFolder(String searchKey) {
        addDisposable(Completable.fromAction(() -> {
            List<TrackInfo> items = new ArrayList<>();
            for (MediaItem song : getDataManager().getSongsInFolder(searchKey)) {
                TrackInfo item = new TrackInfo();
                // The store's rows carry the name in artist and the path in mimeType.
                item.title = song.artist;
                item.extra = song.mimeType;
                items.add(item);
            }
            // The query can outlast the screen, so the items are delivered only while a view is
            // attached.
            if (isViewAttached()) {
                getView().showFolderItems(items);
            }
        }).subscribeOn(Schedulers.io()).subscribe());
    }

    public void addFolderItems(List<String> paths) {
        // Converts the setting before handing it on: 0 (longest) becomes 2, 1 (shortest) becomes
        // 0, and 2 (first) becomes 1. A value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        batch.showPageAt(paths, MIX_LENGTHS[settings.getMixLength()]);
    }

    /**
     * Joined with no gap between the audios.
     */
    public void removeFolderItems(List<String> paths) {
        batch.showPage(paths, 0);
    }
}
