/*
 * Loads one page of media items for a category on a new thread and passes the list to the view's
 * showScoreInfo. The observable never emits, so the view is called from that worker thread and
 * only while it is attached.
 */
package app.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.contract.ChordProgressView;
import app.contract.ScoreInfoView;
import app.draft.MediaItem;
import app.model.DataStore;

/**
 * 分页列表Presenter
 */
public class PagedListPresenter<V extends ScoreInfoView> extends BasePresenter2<V> 
        implements ChordProgressView<V> {


    public PagedListPresenter(DataStore dataStore) {
        super(dataStore);
    }

    /**
     * Subscribed with no observer; fetchPage does all the work inside subscribe.
     */
    @Override
    public void showChordProgress(final String fileCategory, final int pageNum, final int pageSize) {
        final PagedListPresenter presenter = this;

        Observable.create(new ObservableOnSubscribe() {
            public final void subscribe(ObservableEmitter observableEmitter) throws Exception {
                presenter.fetchPage(fileCategory, pageNum, pageSize, observableEmitter);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    public final void fetchPage(String fileCategory, int pageNum, int pageSize, ObservableEmitter it) throws Exception {
        // The second query argument is fixed at 1 for every page request. The result is cast to
        // List<MediaItem> without a check.
        List<MediaItem> list = (List)this.getDataManager().querySongsPaged(fileCategory, 1, pageNum, pageSize);
        if (isViewAttached()) {
            ((ScoreInfoView) getView()).showScoreInfo(list);
        }

    }
}
