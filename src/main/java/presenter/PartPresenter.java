/*
 * Lists a folder for the audio picker. showPart sends the folder and its parent to the view at
 * once. It then scans on a new thread with ThemePresenter.listFolder, filtered by
 * AudioConfig.audioExtensions, and delivers the items if the view is still attached.
 */
package presenter;

import java.io.File;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.PartView;
import app.contract.SheetView;
import app.draft.AudioFile;
import app.model.DataStore;
import app.presenter.AudioBasePresenter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Folder browser of the multi-audio picker: showPart opens a folder and lists its visible
 * sub-folders and its audio files (AudioConfig.audioExtensions).
 */
public class PartPresenter<V extends SheetView> extends AudioBasePresenter<V> implements PartView<V> {

    public PartPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /** The view gets the folder, its parent (the root stays the root) and then the list. */
    @Override
    public void showPart(String folder) {
        if (folder == null || !isViewAttached()) {
            return;
        }
        // At the external root the parent is the root itself, so the view cannot go above it;
        // elsewhere File.getParent gives the folder above, so /a/b gives /a.
        String parent = AppPaths.externalRootDir.equals(folder) ? folder : new File(folder).getParent();
        getView().showSheet(folder);
        getView().showSheetTitle(parent);
        Observable.create(emitter -> {
            List<AudioFile> items = ThemePresenter.listFolder(folder, AudioConfig.audioExtensions);
            // The view may have detached during the scan, so it is checked again before the items
            // are delivered.
            if (isViewAttached()) {
                getView().showSheets(items);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }
}
