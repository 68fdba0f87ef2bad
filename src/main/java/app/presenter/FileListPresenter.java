/*
 * Gathers audio and MIDI files from the music output directories on a background thread and hands
 * them to the attached view sorted newest first. It also filters an already loaded list by file
 * name, and looks up a launcher activity whose label matches a file manager name. Album deletes
 * and audio updates go to the data store. recursiveFiles is the shared collector: onPackagesLoaded
 * calls it through loadFiles once or twice against the same list, and every entry ends up ordered
 * by FileTimeComparator.
 */
package app.presenter;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.elnelin.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.MessageListView;
import app.contract.PackageListView;
import app.draft.FileInfo;
import app.model.DataStore;

public class FileListPresenter<V extends MessageListView> extends AudioBasePresenter<V>
        implements PackageListView<V> {


    public FileListPresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Appends to the caller's list and never clears it. Only the directory's direct entries are
     * read; subdirectories are skipped, not descended into. A null path, or a path that can't be
     * listed, leaves the list unchanged and unsorted.
     */
    public final void recursiveFiles(String path, List<FileInfo> list) {
        if (path == null) {
            return;
        }

        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File file1 : files) {
                if (!file1.isDirectory()) {
                    String filePath = file1.getAbsolutePath();
                    // The extension is whatever follows the last dot, lowercased, so
                    // "/music/Take.One.WAV" gives "wav". Besides the configured audio extensions,
                    // "mid" and "midi" are also accepted.
                    String fileType = filePath.substring(filePath.lastIndexOf(".") + 1)
                            .toLowerCase();
                    if ((AudioConfig.audioExtensions.contains(fileType) || fileType.equals("mid")
                            || fileType.equals("midi")) && !file1.isHidden()) {
                        int separatorIndex = filePath.lastIndexOf(File.separator);
                        int suffixIndex = filePath.lastIndexOf(".");
                        // The name runs from after the last separator to before the last dot, so
                        // "/music/Take.One.WAV" yields "Take.One" and folder "/music".
                        String fileName = filePath.substring(separatorIndex + 1, suffixIndex);
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.fileName = fileName;
                        fileInfo.filePath = filePath;
                        fileInfo.folder = filePath.substring(0, separatorIndex);
                        list.add(fileInfo);
                    }
                }
            }
            // Sorts the whole list, including entries added by earlier calls, so after two
            // directory loads the combined list is ordered newest first.
            Collections.sort(list, new FileTimeComparator());
        }

    }

    @Override
    public void showPackages(List<FileInfo> packages, String name) {
        // Case-sensitive substring match on fileName. An empty name matches every entry, so the
        // full list is passed on.
        List<FileInfo> packages1 = new ArrayList<>();
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).fileName.contains(name)) {
                packages1.add(packages.get(i));
            }
        }

        if (isViewAttached()) {
            getView().showMessages(packages1);
        }
    }

    @Override
    public void showInstalled(String path, PackageManager  packageManager) {
        // Reports a missing path through the view and stops before any package query.
        if (!new File(path).exists()) {
            getView().showMessageRes(R.string.file_not_found);
            return;
        }

        String packageName = "";
        String activityName = "";
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        //通过queryIntentActivities 获取

        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
        ActivityInfo activityInfo;
        // Takes the first launcher activity whose trimmed label equals one of four fixed labels.
        // If none match, both names stay empty strings and are still sent to the view.
        for (int i = 0; i < resolveInfos.size(); i++) {
            activityInfo = resolveInfos.get(i).activityInfo;
            CharSequence label = activityInfo.loadLabel(packageManager);
            if (label.toString().trim().equals("文件管理")
                    || label.toString().trim().equals("Files")
                    || label.toString().trim().equals("檔案")
                    || label.toString().trim().equals("My Files")) {
                packageName = activityInfo.packageName;
                activityName = activityInfo.name;
                break;
            }
        }
        getView().showMessage(packageName, activityName);
    }


    @Override
    public void onPackagesLoaded() {

        // Runs on a new thread, so the view is called off the main thread. It gets a single
        // appendMessages call with the files from both directories.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                List<FileInfo> list = new ArrayList<>();
                String dir = AppPaths.getMusicOutputDir();
                String defaultDir = AppPaths.musicOutputDir;
                // When the configured directory equals the default one, it is loaded only once, so
                // no file is listed twice.
                if (!dir.equals(defaultDir)) {
                    //先加载自定义的目录
                    loadFiles(FileListPresenter.this, AppPaths.getMusicOutputDir(), list);
                }
                //加载默认的目录
                loadFiles(FileListPresenter.this, defaultDir, list);

                // The view may detach while files are scanned, so attachment is checked again
                // before delivering.
                if (isViewAttached()) {
                    getView().appendMessages(list);
                }
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    public static void loadFiles(FileListPresenter fileListPresenter, String path, List<FileInfo> list) {
        fileListPresenter.recursiveFiles(path, list);
    }

    @Override
    public void showPackage(String pack) {
        // Forwards the value straight to the data manager as an album to delete.
        getDataManager().deleteAlbum(pack);
    }

    @Override
    public void showPackageName(String name) {
        getDataManager().updateAudio(name);
    }

    /**
     * Orders entries by file modification time, newest first. Null entries and entries with empty
     * paths sort before all others. Any exception makes the pair compare equal. Example: f1
     * modified at 2000 and f2 at 1000 returns -1, so f1 comes first.
     */
    public static class FileTimeComparator implements  Comparator<FileInfo> {
        @Override
        public int compare(FileInfo file1, FileInfo file2) {
            if (file1 == null && file2 == null) {
                return 0;
            }

            if(file1 == null){
                return -1;
            }

            if(file2 == null){
                return 1;
            }

            try{
                if (   TextUtils.isEmpty(file1.filePath)  && TextUtils.isEmpty(file2.filePath)) {
                    return 0;
                }

                if(TextUtils.isEmpty(file1.filePath)){
                    return -1;
                }

                if(TextUtils.isEmpty(file2.filePath)){
                    return 1;
                }

                File  f1 = new File(file1.filePath);
                File  f2 = new File(file2.filePath);
                if(f1.lastModified() < f2.lastModified()){
                    return 1;
                }else if(f1.lastModified() == f2.lastModified()){
                    return 0;
                }else{
                    return -1;
                }
            }catch(Exception e){
                return 0;
            }
        }
    }
}
