/*
 * Lists a folder for the video picker the same way PartPresenter does for audio. applyTheme sends
 * the parent and the folder to the view, then scans on a new thread and delivers the items if the
 * view is still attached. The static listFolder is the scan that both pickers use.
 */
package presenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.FolderView2;
import app.contract.ThemeView;
import app.draft.AudioFile;
import app.model.DataStore;
import app.presenter.AudioBasePresenter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Folder browser of the multi-video picker: applyTheme opens a folder and lists its visible
 * sub-folders and its video files (AudioConfig.videoExtensions).
 */
public class ThemePresenter<V extends FolderView2> extends AudioBasePresenter<V> implements ThemeView<V> {

    public ThemePresenter(DataStore dataManager) {
        super(dataManager);
    }

    /** The view gets the folder, its parent (the root stays the root) and then the list. */
    @Override
    public void applyTheme(String folder) {
        if (folder == null || !isViewAttached()) {
            return;
        }
        // The external root is its own parent, so navigation stops there.
        String parent = AppPaths.externalRootDir.equals(folder) ? folder : new File(folder).getParent();
        getView().showFolderHint(parent);
        getView().showFolderName(folder);
        Observable.create(emitter -> {
            List<AudioFile> items = listFolder(folder, AudioConfig.videoExtensions);
            if (isViewAttached()) {
                getView().showFolderItems(items);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Type 1 is a folder and type 2 a file, as in FileBrowserPresenter; hidden folders and files
     * of other kinds are left out.
     */
    public static List<AudioFile> listFolder(String folder, List<String> extensions) {
        List<AudioFile> items = new ArrayList<>();
        File[] files = new File(folder).listFiles();
        // A missing or unreadable folder gives an empty list.
        if (files == null) {
            return items;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.isHidden()) {
                    items.add(new AudioFile(1, file.getPath()));
                }
            } else if (extensions != null) {
                String name = file.getName();
                // The extension is the text after the last dot, lower-cased, so Clip.MP4 gives
                // "mp4". A name with no dot uses the whole name, since lastIndexOf gives -1 and
                // substring starts at 0. contains is exact, so the list must hold lower-case
                // entries.
                String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.getDefault());
                if (extensions.contains(extension)) {
                    items.add(new AudioFile(2, file.getPath(), file.length(), false));
                }
            }
        }
        // Items keep the order listFiles returned; no sort is applied here.
        return items;
    }
}
