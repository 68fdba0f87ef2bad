/*
 * Derives an .lrc path next to a media item, and runs the same expiry check as
 * AudioPresenter.checkExpiryAndExit when an import starts. If the check finds the membership
 * expired or an error occurs, it shows an error and, 2.5 seconds later, hides loading, calls the
 * native jte and kills the app's own process. If the check emits nothing, nothing else happens.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.contract.ImportView2;
import app.draft.MediaItem;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

public class ExpiryPresenter<V> extends AudioBasePresenter<V> implements ImportView2<V> {


    public ExpiryPresenter(DataStore dataStore) {
        super(dataStore);
    }
    /**
     * Joins the parent directory of mediaItem.mimeType, "/", its base name and ".lrc". If the
     * helpers split "/a/b/song.mp3" into "/a/b" and "song", the result is "/a/b/song.lrc".
     */
    @Override
    public String getFilePath(MediaItem mediaItem) {
        String nameWithoutExtension = FileUtils.getFileNameWithoutExtension(mediaItem.mimeType);
        return FileUtils.getParentDirectory(mediaItem.mimeType) + "/" + nameWithoutExtension + ".lrc";
    }

    @Override
    public void onImportStart() {
        // The native cv call runs on the caller's thread before the check is scheduled.
        AudioMixJni.getInstance().cv();
        final ExpiryPresenter presenter = this;
        Observable.create(new ObservableOnSubscribe() {
            public final void subscribe(ObservableEmitter observableEmitter) {
                presenter.checkExpiry(observableEmitter);
            }
        }).delay(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            @Override 
            public void onNext(Object obj) {
                hideLoading();
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Emits "" only when the check fails, and never completes. Acting on expiry needs
     * isMemberValid to be true, but any exception triggers the error regardless.
     */
    private void checkExpiry(ObservableEmitter it) {
        try {
            String curServerTimeStrEnc = this.getDataManager().readCurServerTime();
            String memEndTimeStrEnc = this.getDataManager().readMemEndTime();
            boolean isCurServerTimeValid = !TextUtils.isEmpty(curServerTimeStrEnc);
            String curServerTimeStrDec = isCurServerTimeValid ? RsaUtils.rsaDecrypt(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn()) : "";
            boolean isMemEndTimeValid = !TextUtils.isEmpty(memEndTimeStrEnc);
            String memEndTimeStrDec = isMemEndTimeValid ? RsaUtils.rsaDecrypt(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn()) : "";
            if (this.isMemberValid()) {
                boolean isTimeStringsReady = !TextUtils.isEmpty(curServerTimeStrDec) && !TextUtils.isEmpty(memEndTimeStrDec);
                // If either string is empty, parsing is skipped and the error is raised; equal
                // times pass.
                if (!isTimeStringsReady || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)) {
                    this.showError();
                    it.onNext("");
                }
            }
        } catch (Exception e) {

            this.showError();
            it.onNext("");
        }
    }
}
