/*
 * Lists audio folders, and the audio files inside them, for a CardView. clearHistory emits a fixed
 * menu of ten folder entries labelled from string resources, the last being the
 * "music_record_folder" marker. showHistoryEntry walks the chosen folder with AudioFileVisitor on
 * a new thread, or eleven recorder folders when given the marker. It sorts the result
 * newest-modified first with ModifiedTimeComparator and delivers it on the main thread. Both
 * methods pass their list to showCardItems only while the view is attached.
 */
package app.presenter;

import android.os.Build;
import android.text.TextUtils;

import app.config.AppPaths;
import app.contract.CardView;
import app.contract.HistoryView;
import app.draft.AudioFile;
import app.model.DataStore;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;

import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class LocalMusicPresenter<V extends CardView> extends AudioConvertPresenter<V> implements HistoryView<V> {

    public LocalMusicPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showHistoryEntry(String filePath) {
        CardView mView = getView();
        if (mView != null) {
            mView.showLoading();
        }
        // The marker is matched as a case-insensitive prefix, and only a real path is sent to
        // showCardTitle.
        if (!StringsKt.startsWith(filePath, "music_record_folder", true)) {
            if (mView != null) {
                mView.showCardTitle(filePath);
            }
        }

        // Scanning runs on a new thread. The subscriber runs on the main thread.
        Observable.create((ObservableOnSubscribe<List<AudioFile>>) it -> {
                    List<AudioFile> cardItems = new ArrayList<>();

                    // 录音文件夹时，读取所有预设的录音目录
                    if (StringsKt.startsWith(filePath, "music_record_folder", true)) {
                        // Files.walkFileTree needs API 26 (Android O). Below that nothing is
                        // scanned and the view receives an empty list.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // All eleven folders append to the same list, which is sorted once
                            // after the last scan.
                            scanDirectory(AppPaths.soundsDir, cardItems);
                            scanDirectory(AppPaths.miuiRecorderDir, cardItems);
                            scanDirectory(AppPaths.recordDir, cardItems);
                            scanDirectory(AppPaths.recordingsDir, cardItems);
                            scanDirectory(AppPaths.musicRecordingsDir, cardItems);
                            scanDirectory(AppPaths.documentsRecordingsDir, cardItems);

                            scanDirectory(AppPaths.recorderDir, cardItems);
                            scanDirectory(AppPaths.voiceRecorderDir, cardItems);
                            scanDirectory(AppPaths.phoneRecordDir, cardItems);
                            scanDirectory(AppPaths.voiceDir, cardItems);
                            scanDirectory(AppPaths.localRecordingsDir, cardItems);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // 指定 目录 时，要读取的文件目录
                            scanDirectory(filePath, cardItems);

                            // 该目录需额外读取关联目录
                            if (Objects.equals(filePath, AppPaths.weixinDir)) {
                                // Only an exact string match with weixinDir adds the wechatDir
                                // files to the result.
                                scanDirectory(AppPaths.wechatDir, cardItems);
                            }
                        }

                    }

                    // Sorting happens on the scanning thread, so the main thread only receives the
                    // finished list.
                    Collections.sort(cardItems, new ModifiedTimeComparator());
                    it.onNext(cardItems);
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cardItems -> {
                    // The scan may outlast the view, so the result is dropped if the view has
                    // detached.
                    if (isViewAttached()) {
                        CardView view = getView();
                        if (view != null) {
                            view.hideLoading();
                            view.showCardItems(cardItems);
                        }
                    }
                });
    }

    /**
     * Orders entries by last-modified time, newest first. Entries with empty paths sort before all
     * others. For example, a modified at 2000 and b at 1000 gives -1, so a comes first.
     * File.lastModified returns 0 for a missing file, so such entries sink to the end. Any
     * exception counts as equal.
     */
    public static final class ModifiedTimeComparator implements Comparator<AudioFile> {
        @Override
        public int compare(AudioFile o1, AudioFile o2) {
            try {
                if (TextUtils.isEmpty(o1.path) && TextUtils.isEmpty(o2.path)) {
                    return 0;
                } else if (TextUtils.isEmpty(o1.path)) {
                    return -1;
                } else if (TextUtils.isEmpty(o2.path)) {
                    return 1;
                } else {
                    File file1 = new File(o1.path);
                    File file2 = new File(o2.path);
                    if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else if (file1.lastModified() == file2.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            } catch (Exception exception) {
                return 0;
            }
        }
    }

    // 本地音频目录 预设定
    @Override
    public void clearHistory() {
        // The fixed folder menu is built on an io thread, and its labels are read from the
        // application resources there.
        Observable.create((ObservableOnSubscribe<List<AudioFile>>) e -> {
                    String[] dirs = {AppPaths.getMusicOutputDir(), AppPaths.publicDownloadsDir, AppPaths.weixinDir,
                            AppPaths.qqDir, AppPaths.publicMusicDir, AppPaths.ringtoneDir, AppPaths.notificationDir,
                            AppPaths.alarmDir, AppPaths.podcastDir, "music_record_folder"};
                    int[] descriptionIds = {R.string.folder_music_output, R.string.folder_download,
                            R.string.folder_weixin, R.string.folder_qq, R.string.folder_music,
                            R.string.folder_ringtone, R.string.folder_notification, R.string.folder_alarm,
                            R.string.folder_podcast, R.string.folder_music_record};
                    List<AudioFile> audioFiles = new ArrayList<>();
                    // dirs and descriptionIds are parallel arrays paired by index. A new folder
                    // needs its label at the same position, or the loop throws
                    // ArrayIndexOutOfBoundsException when descriptionIds is shorter.
                    for (int i = 0; i < dirs.length; i++) {
                        // Type 1 is used for these folder entries, while files found by
                        // AudioFileVisitor use type 2.
                        AudioFile audioFile = new AudioFile(1, dirs[i]);
                        audioFile.remark = AudioApplication.appContext.getResources().getString(descriptionIds[i]);
                        audioFiles.add(audioFile);
                    }
                    e.onNext(audioFiles);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePaths -> {
                    if (isViewAttached()) {
                        CardView view = getView();
                        if (view != null) {
                            view.showCardItems(filePaths);
                        }
                    }
                });
    }

    // 遍历指定路径下的所有音频
    public final void scanDirectory(String filePath, List<AudioFile> filePaths) {
        // The walk has no depth limit and follows symbolic links. The visitor appends matching
        // files to filePaths, and a directory cycle reaches visitFileFailed, which skips it. An
        // IOException is printed, and the list keeps whatever was added before it.
        try {
            Files.walkFileTree(Paths.get(filePath), new HashSet<>(Arrays.asList(FileVisitOption.FOLLOW_LINKS))
                    , Integer.MAX_VALUE, new AudioFileVisitor(filePaths));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
