/*
 * Backs the save-path chooser. showStepError lists the visible sub-folders of a path, sorted by
 * name, and sends the path, its parent and the folders to the view. showStepDetail and
 * showStepTitle store the chosen music and video folders in the DataStore, and onStepNext calls
 * clearTitle from ExpiryCheckPresenter.
 */
package presenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.contract.ListingView;
import app.contract.StepView;
import app.draft.AudioFile;
import app.model.DataStore;
import app.presenter.ExpiryCheckPresenter;

/**
 * The save-path chooser's presenter (ChoosePathActivity): lists the folders under a path, stores
 * the chosen music or video output folder, and runs the same expiry check as SavePathActivity.
 */
public class StepPresenter<V extends ListingView> extends ExpiryCheckPresenter<V> implements StepView<V> {

    public StepPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void onStepNext() {
        clearTitle();
    }

    /**
     * Shows the folder at path: its path, its parent, and its visible sub-folders by name.
     */
    @Override
    public void showStepError(String path) {
        File dir = new File(path);
        List<AudioFile> folders = new ArrayList<>();
        // listFiles returns null for a path that is not a directory or cannot be read; the list
        // then stays empty instead of failing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory() && !file.isHidden()) {
                    folders.add(new AudioFile(1, file.getPath()));
                }
            }
        }
        // Sorted by name ignoring case, so "b" comes before "C".
        Collections.sort(folders, (a, b) -> a.getFileName().compareToIgnoreCase(b.getFileName()));
        if (isViewAttached()) {
            getView().showListingTitle(path);
            // getParent is null at the filesystem root, and that null is passed to the view.
            getView().showListingHint(dir.getParent());
            getView().showListingFolders(folders);
        }
    }

    /**
     * The music output folder.
     */
    @Override
    public void showStepDetail(String path) {
        getDataManager().setSavePath(path);
    }

    /**
     * The video output folder.
     */
    @Override
    public void showStepTitle(String path) {
        getDataManager().setVideoSavePath(path);
    }
}
