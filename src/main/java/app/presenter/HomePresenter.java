/*
 * Scans device storage for audio and video, shows membership or quota status, checks for app
 * updates and shows the signed-in user's profile, all for a ScoreEditView. onPlay first collects
 * the file names the DataStore already knows, then walks the external root on a new thread. There
 * it copies unseen audio into the temporary audio folder and registers unseen video, and its view
 * calls are posted to the main looper through postToView. onPause and onSeek read DataStore values
 * and pick which view method to call, while onStop subscribes to the update check and keeps its
 * disposable in the base presenter. The class holds no fields of its own, so every method reads
 * its state from the DataStore at the time of the call.
 */
package app.presenter;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.PlaybackView;
import app.contract.ScoreEditView;
import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.model.DataStore;
import app.net.model.UpdateResponse;
import app.quota.QuotaManager;
import app.rx.BaseObserver;
import app.rx.RxTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class HomePresenter<V extends ScoreEditView> extends AudioBasePresenter<V>
        implements PlaybackView<V> {

    public HomePresenter(DataStore dataManager) {
        super(dataManager);
    }

    /**
     * Recursively copies unknown audio files into the temporary audio folder and registers unknown videos.
     */
    public final void scanMediaDir(String mediaDirPath, List<String> songSummaries,
                                     List<String> albumSummaries) {

        // A null path returns at once. listFiles returns null for a path that is not a directory
        // or cannot be read, so the next check turns those cases into a no-op too.
        if (mediaDirPath == null) {
            return;
        }

        File dirFile = new File(mediaDirPath);
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (final File f : files) {
                // A hidden directory is skipped together with its whole subtree, and recursion
                // depth follows the folder depth.
                if (f.isDirectory() && !f.isHidden()) {
                    scanMediaDir(f.getPath(), songSummaries, albumSummaries);
                } else {
                    String filePath = f.getAbsolutePath();
                    // The extension is everything after the last dot, lowercased:
                    // "/sdcard/Music/Song.MP3" gives "mp3" and the file name "Song.MP3", while a
                    // dot only in a folder name, as in "/a.b/file", gives "b/file".
                    String mediaType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                    String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                    if (AudioConfig.audioExtensions.contains(mediaType) && !fileName.startsWith("msg_") && !f.isHidden()) {
                        // Both checks must miss before a copy is made: the bare name is not among
                        // the known song names, and the DataStore has no audio for the full path.
                        // A file is skipped whenever a known song shares its name, even if that
                        // song is in another folder.
                        if (!songSummaries.contains(fileName) && getDataManager().findAudioByPath(filePath) == null) {
                            // The copy keeps the source name, so files with the same name in
                            // different folders map to the same destination path.
                            String newPath = AppPaths.tempAudioDir + File.separator + fileName;
                            FileUtils.copyFile(filePath, newPath);
                            getDataManager().findAudioByPath(newPath);
                        }
                    } else if (AudioConfig.videoExtensions.contains(mediaType) && !f.isHidden()) {
                        // Videos are compared by bare name only, with no path lookup as there is
                        // for audio.
                        if (!albumSummaries.contains(fileName)) {
                            getDataManager().addVideoToLibrary(filePath);
                        }
                    }

                }
            }
        }
    }


    /**
     * Posts to a new Handler on the main looper so that view calls made from the scan thread run
     * on the main thread.
     */
    private void postToView(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /**
     * Runs the whole scan on a new thread, and the view calls inside are posted to the main thread. The
     * completion message appears only if the view is still attached.
     */
    @Override
    public void onPlay() {
        // Runs on the caller's thread before the scan starts, and each path through the scan posts
        // a hideLoading.
        getView().showLoading(R.string.scanning_media);
        Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        // Known names come from FileUtils.getFileName applied to each song's
                        // mimeType field and each album's album field, and matching below is done
                        // by these bare names.
                        List<MediaItem> songs = getDataManager().getSongsInFolder("");
                        List<String> songSummaries = new ArrayList<>();
                        for (MediaItem song : songs) {
                            String sName = FileUtils.getFileName(song.mimeType);
                            songSummaries.add(sName);
                        }

                        List<AudioRecord> albums = getDataManager().getAlbumsByArtist("");
                        List<String> albumSummaries = new ArrayList<>();
                        for (AudioRecord album : albums) {
                            String aName = FileUtils.getFileName(album.album);
                            albumSummaries.add(aName);
                        }

                        // java.nio.file is available only from API level 26 (O). Older systems
                        // fall back to the recursive scanMediaDir, which differs in two ways: it
                        // skips hidden folders, and it registers videos through the DataStore.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            try {
                                // FOLLOW_LINKS makes the walk enter linked folders, and
                                // Integer.MAX_VALUE sets no depth limit. A link cycle is reported
                                // to visitFileFailed instead of being followed.
                                Files.walkFileTree(Paths.get(AppPaths.externalRootDir), new HashSet<>(Arrays.asList(FileVisitOption.FOLLOW_LINKS)),
                                        Integer.MAX_VALUE,
                                        new SimpleFileVisitor<Path>() {
                                            @Override
                                            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
                                                    throws IOException {
                                                // Every directory is entered, hidden or not, and
                                                // only hidden files are filtered in visitFile.
                                                return FileVisitResult.CONTINUE;
                                            }

                                            @Override
                                            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
                                                    throws IOException {

                                                String filePath = file.toFile().getAbsolutePath();
                                                String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                                                // Uses the same name and extension derivation as
                                                // scanMediaDir, so both branches match files the
                                                // same way.
                                                String mediaType = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();

                                                if (AudioConfig.audioExtensions.contains(mediaType) && !fileName.startsWith("msg_") && !file.toFile().isHidden()) {
                                                    if (!songSummaries.contains(fileName) && getDataManager().findAudioByPath(filePath) == null) {
                                                        String newPath = AppPaths.tempAudioDir + File.separator + fileName;
                                                        FileUtils.copyFile(filePath, newPath);
                                                        getDataManager().findAudioByPath(newPath);
                                                    }
                                                } else if (AudioConfig.videoExtensions.contains(mediaType) && !file.toFile().isHidden()) {
                                                    if (!albumSummaries.contains(fileName)) {
                                                        // In this branch unseen videos go to the system
                                                        // media scanner with the type video/mp4 and no
                                                        // completion callback, not to addVideoToLibrary.
                                                        MediaScannerConnection.scanFile(AudioApplication.appContext, new String[]{filePath}, new String[]{"video/mp4"}, null);
                                                    }
                                                }

                                                return FileVisitResult.CONTINUE;
                                            }

                                            @Override
                                            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
                                                // An unreadable entry or a link cycle ends up here.
                                                // Returning SKIP_SUBTREE keeps the walk going
                                                // instead of throwing, and for a plain file it acts
                                                // like CONTINUE.
                                                return FileVisitResult.SKIP_SUBTREE;
                                            }
                                        });
                            } catch (IOException exception) {
                                // An IOException from the walk is only printed, so control still
                                // reaches the completion message below.
                                exception.printStackTrace();
                            } finally {
                                // Runs whether or not the walk threw, so on API 26 and up
                                // hideLoading is posted twice: once here and once with the
                                // message.
                                postToView(() -> {
                                    if (isViewAttached()) {
                                        getView().hideLoading();
                                    }
                                });
                            }
                        } else {
                            scanMediaDir(AppPaths.externalRootDir, songSummaries, albumSummaries);
                        }


                        // Posted after either branch. The emitter never emits or completes, so the
                        // onNext lambda below never runs.
                        postToView(() -> {
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().showMessage(R.string.scan_media_finished);
                            }
                        });

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                }, throwable -> {
                    // Exceptions thrown inside subscribe, such as from the DataStore queries, land
                    // here: loading is hidden but no completion message is shown.
                    throwable.printStackTrace();
                    postToView(() -> {
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    });
                });
    }

    /**
     * When isMemberValid is false it shows the remaining quota. Otherwise it shows the expiry time
     * only while the current time lies strictly inside the stored period and a user token exists,
     * and it calls refresh in every other case.
     */
    @Override
    public void onPause() {
        if (!isMemberValid()) {
            getView().showTempo(String.valueOf(QuotaManager.getRemaining()));
        } else {
            String curServerTimeStr = getDataManager().getCurrentServerTimeSc();
            // Stored times are decrypted with RsaUtils using AudioMixJni's arpkn() and parsed as
            // longs, and an empty stored value counts as 0. The current time is the later of the
            // stored server time and the device clock: a stored 1000 and a clock of 2000 give
            // 2000.
            long curServerTimeStrDec = Math.max(TextUtils.isEmpty(curServerTimeStr) ? 0 :
                    Long.parseLong(RsaUtils.rsaDecrypt(curServerTimeStr,
                            AudioMixJni.getInstance().arpkn())), System.currentTimeMillis());
            String memStartTimeStr = getDataManager().getMemStartTime();
            String memEndTimeStr = getDataManager().getMemEndTime();
            // An empty start and end both become 0, so the range check below fails and refresh is
            // called. A decrypted value that is not a number makes Long.parseLong throw, and this
            // method does not catch it.
            long memStartTimeStrDec = TextUtils.isEmpty(memStartTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(memStartTimeStr, AudioMixJni.getInstance().arpkn()));
            long memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStr) ? 0 : Long.parseLong(RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn()));
            // Example: start 100, now 200 and end 300 pass, and the view gets 300 formatted by
            // DateFormatter. A current time equal to 300 fails, because both bounds are strict.
            if ((memStartTimeStrDec < curServerTimeStrDec) && curServerTimeStrDec < memEndTimeStrDec && hasUserToken()) {
                String memberExpireDate = DateFormatter.formatDateTime(memEndTimeStrDec);
                getView().showPath(memberExpireDate);
            } else
                getView().refresh();
        }

    }

    /**
     * Shows loading, then asks the DataStore for an update. The subscription is handed to
     * addDisposable so the base presenter holds it.
     */
    @Override
    public void onStop() {
        getView().showLoading();
        addDisposable(getDataManager().checkUpdate().compose(RxTransformers.applySchedulers())
                .subscribeWith(new BaseObserver<UpdateResponse>(getView()) {

                    @Override
                    public void onNext(UpdateResponse updateResponse) {
                        // Code 0 means the response is used: hasUpdate 1 passes the data to
                        // applyStyle, with needUpdate 1 as the flag. Any other code shows the
                        // server message. Both paths touch the view only while it is attached.
                        if (updateResponse.getCode() == 0) {
                            if (isViewAttached()) {
                                if (updateResponse.data.hasUpdate == 1) {
                                    getView().applyStyle(updateResponse.data.needUpdate == 1, updateResponse.data);
                                }
                                getView().hideLoading();
                            }
                        } else {
                            if (isViewAttached()) {
                                getView().showError(updateResponse.getMsg());
                                getView().hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's onError runs first, then handleError, and loading is
                        // hidden last if the view is still attached.
                        super.onError(e);
                        handleError(e);
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }
                }));
    }

    /**
     * With a user token it shows the user name and the portrait path, each only when non-empty,
     * and then calls onUndo. Without a token it calls onRedo and clearSelection.
     */
    @Override
    public void onSeek() {
        if (hasUserToken()) {
            String userNameTxt = getDataManager().getUserName();
            if (!TextUtils.isEmpty(userNameTxt))
                getView().showTitle(userNameTxt);
            String portraitPath = getDataManager().getUserPortrait();

            if (!TextUtils.isEmpty(portraitPath)) {
                getView().setKey(portraitPath);
            }
            getView().onUndo();
        } else {
            getView().onRedo();
            getView().clearSelection();
        }
    }

    @Override
    public void onNext2() {
        hideLoading();
    }

}
