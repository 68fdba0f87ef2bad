/*
 * Fetches a page of AudioRecord items on a new thread and shows it in the attached grid view.
 * showTimer passes the query, sort type and app type, together with the static
 * AudioConfig.defaultStereo, to queryPagedItems. The list goes straight to showGridItems, and the
 * observable itself emits nothing.
 */
package app.presenter;

import app.config.AudioConfig;
import app.contract.GridView;
import app.contract.TimerView;
import app.draft.AudioRecord;
import app.model.DataStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 查询视频
 */
public class VideoQueryPresenter<V extends GridView> extends SimplePresenter<V>
        implements TimerView<V> {

    public VideoQueryPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showTimer(String queryValue, int sortType, int appType) {
        Observable.create((ObservableOnSubscribe<List<AudioRecord>>) emitter ->
                queryVideos(queryValue, sortType, appType, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    private void queryVideos(String queryValue, int sortType, int appType, ObservableEmitter<List<AudioRecord>> emitter) throws Exception {
        List<AudioRecord> modelList = getDataManager().queryPagedItems(queryValue, AudioConfig.defaultStereo, sortType, appType);

        // The result is dropped if the view detached while the query ran.
        if (isViewAttached()) {
            GridView view = getView();
            view.showGridItems(modelList);
        }
    }
}
