/*
 * Wraps FileListPresenter for the older works tab, with each list call being one inherited or
 * DataStore call. The play mode lives only in the DataStore, where it is read and flipped.
 */
package com.elnelin.framework.mvp.presenter.work;

import android.content.pm.PackageManager;

import app.model.DataStore;
import app.presenter.FileListPresenter;

/**
 * The older works tab's presenter: the current works list (FileListPresenter) under the names the
 * tab calls, with the saved videos' media-store rows and the tab's two play modes (0 plays a work
 * once, 1 repeats it), kept in the stored play mode.
 */
public class MusicWorkPresenter<V extends MusicWorkView> extends FileListPresenter<V> {

    public MusicWorkPresenter(DataStore dataManager) {
        super(dataManager);
    }

    public void loadWorks() {
        onPackagesLoaded();
    }

    public void removeAudio(String path) {
        showPackage(path);
    }

    public void addAudio(String path) {
        showPackageName(path);
    }

    public void removeVideo(String path) {
        getDataManager().deleteFolder(path);
    }

    /**
     * Videos are recorded in the DataStore directly rather than through the inherited list calls.
     */
    public void addVideo(String path) {
        getDataManager().addVideoRecord(path);
    }

    /**
     * Looks for the device's file manager, where the work can be set as a ringtone; the view
     * launches it.
     */
    public void setRingtone(String path, PackageManager packageManager) {
        showInstalled(path, packageManager);
    }

    /**
     * The stored mode, shown on the view as its icon.
     */
    public int getPlayMode() {
        int mode = getDataManager().getPlayMode();
        if (isViewAttached()) {
            // Only 1 counts as repeat; 0 or any other stored value shows the play icon.
            if (mode == 1) {
                getView().showSingleModeIcon();
            } else {
                getView().showPlayIcon();
            }
        }
        return mode;
    }

    public void switchPlayMode() {
        // Flips 1 to 0 and anything else to 1, so 0 becomes 1; the icon is not updated here, only
        // on the next getPlayMode.
        getDataManager().setPlayMode(getDataManager().getPlayMode() == 1 ? 0 : 1);
    }
}
