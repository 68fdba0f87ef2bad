/*
 * Presenter for a paged list of AudioRecord items and for deleting a folder through the data
 * store. showImportProgress runs the paged query on a new thread and passes the page straight to
 * the view. showImportPath deletes the given folder synchronously.
 */
package app.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.model.DataStore;

import app.draft.AudioRecord;

import app.config.AudioConfig;

import app.contract.ImportView;
import app.contract.InstrumentListView;

public final class VideoListPresenter<V extends InstrumentListView> extends VideoPresenter<V> implements ImportView<V> {

    public VideoListPresenter(DataStore dataManager) {
        super(dataManager);
    }

    // Loads one page of items matching filterArg and hands them to the view
    public static void loadVideoList(VideoListPresenter presenter, String filterArg, int pageIndex, int pageSize, ObservableEmitter it) {
        // AudioConfig.defaultStereo is always passed as the second query argument, so callers
        // choose only the filter and the page.
        List<AudioRecord> videoModelList = presenter.getDataManager().queryPagedItems(filterArg, AudioConfig.defaultStereo, pageIndex, pageSize);
        // The view is checked twice, once for attachment and once for null, before the list is
        // delivered.
        if (presenter.isViewAttached()) {
            InstrumentListView view = (InstrumentListView) presenter.getView();
            if (view != null) {
                // Runs on the thread showImportProgress subscribed on, not on the main thread.
                view.showInstruments(videoModelList);
            }
        }
    }

    @Override
    public void showImportPath(String files) {
        // Runs on the calling thread.
        getDataManager().deleteFolder(files);
    }

    @Override
    public void showImportProgress(String filterArg, int pageIndex, int pageSize) {
        // The emitter is never used, so the observable emits nothing and completes nothing. It
        // exists only to run loadVideoList on a new thread, and subscribe() has no handlers.
        Observable.create((it)->{
            loadVideoList(this, filterArg, pageIndex, pageSize, it);
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }


}
