/*
 * Presenter that picks a neighbouring or random index in a list of FileInfo items, matching file
 * paths without regard to case. It maps the stored play mode, 0 to 4, to scroll callbacks on the
 * attached view and steps that mode through a fixed cycle. Album and folder deletions are passed
 * straight to the DataStore.
 */
package app.presenter;

import java.util.List;
import java.util.Random;

import app.contract.ScoreCountView;
import app.contract.ScrollView2;
import app.draft.FileInfo;
import app.model.DataStore;

public class PlaybackPresenter<V extends ScrollView2>
        extends AudioBasePresenter<V>
        implements ScoreCountView<V> {

    public PlaybackPresenter(DataStore dataStore) {
        super(dataStore);
    }

    @Override
    public int countMatches(List<FileInfo> items, String size) {
        // The result is the index before the last item whose filePath matches, and a match at
        // index 0 leaves it unchanged; for paths [a, b, a] and "a", i=0 keeps -1 and i=2 sets 1,
        // while [a, b] gives -1.
        int proposed = -1;
        for (int i = 0; i < items.size(); i++) {
            if (size.equalsIgnoreCase(items.get(i).filePath)) {
                proposed = i > 0 ? i - 1 : proposed;
            }
        }
        return proposed;
    }

    @Override
    public int countSelected(List<FileInfo> items, String size) {
        // This mirrors countMatches: the result is the index after the last match, and a match at
        // the last index is ignored; for [a, b, a] and "a", i=0 sets 1 and i=2 is the last index,
        // so the result stays 1.
        int proposed = -1;
        for (int i = 0; i < items.size(); i++) {
            if (size.equalsIgnoreCase(items.get(i).filePath)) {
                proposed = (i < items.size() - 1) ? i + 1 : proposed;
            }
        }
        return proposed;
    }

    @Override
    public int countAll(List<FileInfo> items) {
        int proposed = -1;
        // An empty list returns -1 because Random.nextInt(0) throws IllegalArgumentException;
        // otherwise any index from 0 to size-1 may come back.
        if (items.size() == 0) {
            return proposed;
        } else {
            proposed = new Random().nextInt(items.size());
        }

        return proposed;
    }

    @Override
    public int getSelectedCount() {

        // The mode is returned even when no view is attached, and a value outside 0..4 triggers no
        // callback.
        int mode = getDataManager().getPlayMode();
        if (isViewAttached()) {
            if (mode == 0) {
                getView().onScrollEnd();
            } else if (mode == 1) {
                getView().scrollToBottom();
            } else if (mode ==  2) {
                getView().onScrollStart();
            } else if (mode ==  3) {
                getView().scrollToTop();
            } else if (mode ==  4) {
                getView().onScrollChanged();
            }
        }

        return mode;

    }

    @Override
    public void showCount(String size) {
        getDataManager().deleteAlbum(size);
    }

    @Override
    public void showCountLabel(String label) {
        getDataManager().deleteFolder(label);
    }

    // Advances the mode 0 -> 1 -> 2 -> 4 -> 3 -> 0
    @Override
    public void onCountChanged() {
        // The mode is read again in each branch, and a stored value outside 0..4 is left
        // unchanged.
        if (getDataManager().getPlayMode() == 0) {
            getDataManager().setPlayMode(1);
        } else if (getDataManager().getPlayMode() == 1) {
            getDataManager().setPlayMode(2);
        } else if (getDataManager().getPlayMode() == 2) {
            getDataManager().setPlayMode(4);
        } else if (getDataManager().getPlayMode() == 3) {
            getDataManager().setPlayMode(0);
        } else if (getDataManager().getPlayMode() == 4) {
            getDataManager().setPlayMode(3);
        }
    }
}
