/*
 * Sends an audio file to a server for key and BPM analysis and shows the result, and maps key
 * names to Camelot codes. submitQuery first checks the duration and shows loading. It then uploads
 * mp3, m4a, aac and opus files directly through uploadAudioForBpm; other formats are converted
 * with AudioConvertOnSubscribe on a new thread, and the mp3 path it emits is uploaded.
 * uploadAudioForBpm posts a multipart request holding the file and the stored authIdSc, registers
 * the subscription with addDisposable, and routes the response code to the view. onSearchClosed
 * runs checkExpiry on a new thread and ends the process if it emits.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.net.model.AudioAnalysisResponse;
import app.contract.FilterView;
import app.contract.SearchView2;
import app.model.DataStore;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import app.rx.observer.SimpleObserver;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import kotlin.jvm.internal.Intrinsics;

public final class KeyBpmPresenter<V extends FilterView> extends AudioBasePresenter<V> implements SearchView2<V> {
    public KeyBpmPresenter(DataStore dataManager) {
        super(dataManager);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    // Emits once when the membership has expired or its stored dates cannot be read.
    public static final void checkExpiry(final KeyBpmPresenter keyBpmPresenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(keyBpmPresenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        try {
            // Only this empty-string marker is emitted, and subscribers ignore its value.
            String str = "";
            String curServerTimeStrDec = "";
            String memEndTimeStrDec = "";
            String curServerTimeStr = keyBpmPresenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStr = keyBpmPresenter.getDataManager().getMemEndTime();
            // Only a non-empty stored value is decrypted, using the key returned by AudioMixJni's
            // arpkn(). An empty one keeps its decrypted string empty.
            if (!TextUtils.isEmpty(curServerTimeStr)) {
                curServerTimeStrDec = RsaUtils.rsaDecrypt(curServerTimeStr, AudioMixJni.getInstance().arpkn());
            }
            if (!TextUtils.isEmpty(memEndTimeStr)) {
                memEndTimeStrDec = RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
            }
            // A non-member never emits from this branch, whatever the stored dates are. Only the
            // catch below can emit for a non-member.
            if (keyBpmPresenter.isMemberValid()) {
                // Returning here needs both dates decrypted and the end not before the server
                // time; equal values pass. Example: end 1700 with server 1600 returns, while end
                // 1500 with server 1600 falls through to the error.
                if (!TextUtils.isEmpty(curServerTimeStrDec) && !TextUtils.isEmpty(memEndTimeStrDec) && Long.parseLong(memEndTimeStrDec) >= Long.parseLong(curServerTimeStrDec)) {
                    return;
                }
                keyBpmPresenter.showError();
                emitter.onNext(str);
            }
        } catch (Exception e) {
            keyBpmPresenter.showError();
            emitter.onNext("");
        }
    }

    // Maps a musical key to its Camelot wheel code.
    @Override
    public String normalizeQuery(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // The lookup is by exact, case-sensitive string. "F#m" gives "11A" and "C" gives "8B", but
        // "f#m", or a spelling absent from the map such as "G#m", finds nothing. The map is
        // rebuilt on every call.
        String str = (String) kotlin.collections.MapsKt.mapOf(TuplesKt.to("Abm", "1A"), TuplesKt.to("B", "1B"), TuplesKt.to("Ebm", "2A"), TuplesKt.to("F#", "2B"), TuplesKt.to("Bbm", "3A"), TuplesKt.to("Db", "3B"), TuplesKt.to("Fm", "4A"), TuplesKt.to("Ab", "4B"), TuplesKt.to("Cm", "5A"), TuplesKt.to("Eb", "5B"), TuplesKt.to("Gm", "6A"), TuplesKt.to("Bb", "6B"), TuplesKt.to("Dm", "7A"), TuplesKt.to("F", "7B"), TuplesKt.to("Am", "8A"), TuplesKt.to("C", "8B"), TuplesKt.to("Em", "9A"), TuplesKt.to("G", "9B"), TuplesKt.to("Bm", "10A"), TuplesKt.to("D", "10B"), TuplesKt.to("F#m", "11A"), TuplesKt.to("A", "11B"), TuplesKt.to("C#m", "12A"), TuplesKt.to("E", "12B")).get(key);
        // Any key missing from the map returns "Unknown" rather than null.
        return str == null ? "Unknown" : str;
    }

    /**
     * This is called directly by submitQuery, or with the converted mp3 path once
     * AudioConvertOnSubscribe emits it.
     */
    public final void uploadAudioForBpm(String audioPath) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        File file = new File(audioPath);
        RequestBody.Companion companion = RequestBody.Companion;
        MediaType mediaType = MediaType.Companion.parse("multipart/form-data");
        RequestBody create = companion.create(file, mediaType);
        // The file goes in a form part named "file" that carries the file's own name.
        MultipartBody.Part multipartPart = MultipartBody.Part.Companion.createFormData("file", file.getName(), create);
        Map params = new HashMap();
        String readAuthIdSc = getDataManager().getAuthIdSc();
        // A null auth id from the DataStore throws NullPointerException here, before any request
        // is built.
        Intrinsics.checkNotNullExpressionValue(readAuthIdSc, "dataManager.readAuthIdSc()");
        RequestBody authIdBody = companion.create(readAuthIdSc, MediaType.Companion.parse("text/plain"));
        // This key is the form field name under which the auth id is sent.
        String str = "authIdSc";
        params.put(str, authIdBody);
        // The upload Flowable comes from the DataStore and is composed with
        // RxTransformers.applySchedulers before subscribing.
        Flowable compose = getDataManager().uploadFileInfo(multipartPart, params).compose(RxTransformers.applySchedulers());
        // This view goes only to BaseObserver's constructor. The handlers below fetch the view
        // again each time they need it.
        FilterView view = (FilterView) getView();

        // addDisposable registers the subscription with the base presenter.
        addDisposable((Disposable) compose.subscribeWith(new BaseObserver<AudioAnalysisResponse>(view) {

            // Calls AudioMixJni's jte() and then kills this process. Only the delayed task below
            // reaches it.
            private static final void exitApp() {
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onNext(AudioAnalysisResponse audioKeyBpmResp) {
                Intrinsics.checkNotNullParameter(audioKeyBpmResp, "audioKeyBpmResp");
                FilterView filterView = (FilterView) KeyBpmPresenter.this.getView();
                // Every view access is null-checked, since the response may arrive after the view
                // has detached.
                if (filterView != null) {
                    filterView.hideLoading();
                }

                // Code 0 means success: the data field is cast to AudioAnalysis and shown. Any
                // other code shows the server's message.
                if (audioKeyBpmResp.getCode() == 0) {
                    FilterView filterView2 = (FilterView) KeyBpmPresenter.this.getView();
                    if (filterView2 != null) {
                        Object obj = audioKeyBpmResp.data;
                        Intrinsics.checkNotNullExpressionValue(obj, "audioKeyBpmResp.data");
                        filterView2.showAudioAnalysis((AudioAnalysisResponse.AudioAnalysis) obj);
                        return;
                    }
                    return;
                }

                FilterView filterView3 = (FilterView) KeyBpmPresenter.this.getView();
                if (filterView3 != null) {
                    filterView3.showErrorMessage(audioKeyBpmResp.getMsg());
                }

                // The server rejected the authorization: quit shortly after showing the message.
                if (audioKeyBpmResp.getCode() == 4010) {
                    // Loading is hidden through the presenter. The exit is then posted to the main
                    // looper, so the message stays on screen for 2500 ms before the process ends.
                    KeyBpmPresenter.this.hideLoading();
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> exitApp(),
                            2500L
                    );
                }
            }

            @Override
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                // The base handler runs first, then the presenter's handleError, then loading is
                // hidden.
                super.onError(e);
                KeyBpmPresenter.this.handleError(e);
                FilterView filterView = (FilterView) KeyBpmPresenter.this.getView();
                if (filterView != null) {
                    filterView.hideLoading();
                }
            }
        }));


    }

    @Override
    public void submitQuery(String audioPath) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        // A non-positive duration counts as unreadable and stops here with process_failed.
        long duration = MediaFileUtils.parseDurationMillis(audioPath);
        if (duration <= 0) {
            ((FilterView) getView()).showErrorRes(R.string.process_failed);
            return;
        } else if (duration > DateUtils.HOUR_IN_MILLIS) {
            FilterView filterView = (FilterView) getView();
            String string = AudioApplication.appContext.getResources().getString(R.string.duration_limit, String.valueOf(60));
            filterView.showAlert(string);
            return;
        } else {
            ((FilterView) getView()).showLoading(R.string.analyzing);

            // Lowercasing with Locale.ROOT lets "SONG.MP3" match ".mp3" regardless of the device
            // locale.
            String lowerCase = audioPath.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");

            // These formats are uploaded as they are; anything else is converted to mp3 first.
            if (kotlin.text.StringsKt.endsWith(lowerCase, ".mp3", false) || kotlin.text.StringsKt.endsWith(lowerCase, ".m4a", false) || kotlin.text.StringsKt.endsWith(lowerCase, ".aac", false) || kotlin.text.StringsKt.endsWith(lowerCase, ".opus", false)) {
                uploadAudioForBpm(audioPath);
            } else {
                // The conversion runs to completion inside subscribe, so it is placed on a new
                // thread. The path comes back on the main thread.
                Observable subscribe = Observable.create(new AudioConvertOnSubscribe(audioPath, this)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
                subscribe.subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String convertPath) {
                        Intrinsics.checkNotNullParameter(convertPath, "convertPath");
                        // The upload runs only after a successful conversion. On failure,
                        // AudioConvertOnSubscribe has already updated the view itself.
                        uploadAudioForBpm(convertPath);
                    }
                });
            }
        }
    }

    @Override
    public void onSearchClosed() {
        // AudioMixJni's cv() runs on the calling thread before the check is scheduled.
        AudioMixJni.getInstance().cv();
        Observable.create(new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter observableEmitter) {
                // checkExpiry runs on the new thread. Any item it emits reaches onNext on the main
                // thread 2500 ms later; with no item, the app carries on.
                KeyBpmPresenter.checkExpiry(KeyBpmPresenter.this, observableEmitter);
            }
        })
            .delay(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<Object>() {
            @Override
            public void onNext(@org.jetbrains.annotations.NotNull Object t) {
                Intrinsics.checkNotNullParameter(t, "any");
                // Loading is hidden, then jte() runs, the process is killed, and System.exit is
                // called, in that order.
                KeyBpmPresenter.this.hideLoading();
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }
}
