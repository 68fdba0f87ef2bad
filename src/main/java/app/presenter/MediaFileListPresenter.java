/*
 * Loads all saved materials on a new thread and hands the list to the view on the main thread.
 * Deleting an item runs on an io thread: the item goes to the data store, each track file listed
 * in its JSON is removed, and the same load path runs again so the view is refreshed.
 * resetKeyboard calls cv, then runs the delayed license check, which ends the process if it emits.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.GsonUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.ItemListView;
import app.contract.KeyboardView;
import app.db.MaterialItem;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;
import app.track.AudioTrack2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the material list: loads the saved items and deletes an item
 * together with its draft track files.
 */

public class MediaFileListPresenter<V extends ItemListView> extends AudioBasePresenter<V>
        implements KeyboardView<V> {

    public MediaFileListPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void onKeyboardClosed() {
        // Each call makes a separate subscription, so repeated calls can deliver several lists,
        // each replacing what the view shows.
        Observable<List<MaterialItem>> fileInfoObservable =
                Observable.create(this::loadItems);
        fileInfoObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<List<MaterialItem>>() {
                    @Override
                    public void onNext(List<MaterialItem> items) {
                        getView().showItems(items);
                    }
                });
    }

    private void loadItems(ObservableEmitter<List<MaterialItem>> e) throws Exception {
        // Emits exactly one list and never completes.
        e.onNext(getDataManager().getAllMaterials());
    }

    @Override
    public void showKeyboardState(MaterialItem item) {
        // deleteFiles does all its work in the subscribe function and emits nothing, so the bare
        // subscribe() only starts it on an io thread.
        Observable<String> fileInfoObservable =
                Observable.create(e -> deleteFiles(item, e));
        fileInfoObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * The database row is removed first, then the draft files, then the list is reloaded. filePath
     * holds a JSON list of AudioTrack2. Only each file name is kept and looked up in
     * cydeZoDir, so a track at /any/dir/a.wav deletes cydeZoDir/a.wav.
     */
    private void deleteFiles(MaterialItem item, ObservableEmitter<String> e) throws Exception {
        // delete item
        getDataManager().insertSong(item);
        // delete audio file
        List<AudioTrack2> audioTrackList =
                GsonUtils.fromJsonList(item.filePath, AudioTrack2.class);
        // An empty track list deletes no files. The reload that follows starts a new load on a new
        // thread even when called from this io thread.
        for (AudioTrack2 audioTrack : audioTrackList) {
            FileUtils.deleteFile(AppPaths.cydeZoDir + File.separator
                    + FileUtils.getFileName(audioTrack.getFilePath()));
        }
        // reload
        onKeyboardClosed();
    }


    @Override
    public void resetKeyboard() {
        // cv runs on the calling thread before the check is scheduled.
        AudioMixJni.getInstance().cv();
        Observable<Object> resetVocalVolumeObs = Observable.create(this::checkLicenseExpired);
        // The check starts at once on a new thread. Only an emitted item is delayed 2.5 s and then
        // observed on the main thread.
        resetVocalVolumeObs.delay(2500, TimeUnit.MILLISECONDS) //latency 2.5s
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Reached only when the check emitted. The process is killed and exited,
                        // so it does not return.
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    /**
     * Emits once for a valid member with an empty decrypted value or an end time before the server
     * time, and on any exception. Otherwise it emits nothing and never completes.
     */
    private void checkLicenseExpired(ObservableEmitter<Object> e) throws Exception {
        try {
            String curServerTimeStrEnc = getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrEnc = getDataManager().getMemEndTime();

            // Null or empty stored values skip decryption and become "", which counts as expired
            // below.
            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStrEnc) ? "" :
                    RsaUtils.rsaDecrypt(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStrEnc) ? "" :
                    RsaUtils.rsaDecrypt(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn());

            // parseLong runs only when both strings are non-empty and the member is valid. A
            // non-numeric value throws into the catch below.
            if (isMemberValid() && (TextUtils.isEmpty(curServerTimeStrDec)
                    || TextUtils.isEmpty(memEndTimeStrDec)
                    || (Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)))) {
                showError();
                e.onNext("");
            }
        } catch (Exception e1) {
            // Failures take the same path as expiry, so a corrupt stored value also ends the
            // process.
            showError();
            e.onNext("");
        }
    }
}
