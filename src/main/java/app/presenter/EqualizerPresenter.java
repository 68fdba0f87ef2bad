/*
 * Applies the native equalizer to an audio file on a new thread, passing the band values from
 * AudioConfig.eqBandArray with its threshold and merge mode as strings. showChord sends the output
 * path to showNote. showChordName runs a membership-time check and then sends the path to setNote.
 * Both observables are subscribed without an observer and never emit, so the view calls in the
 * export methods run on that new thread. isChordVisible runs a separate synchronous check: the
 * decrypted native key must match strT and the membership end must come after the server time.
 */
package app.presenter;

import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ChordView;
import app.contract.NoteView;
import app.model.DataStore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

public final class EqualizerPresenter<V extends NoteView> extends AudioBasePresenter<V> implements ChordView<V> {


    public EqualizerPresenter(DataStore dataStore) {
        super(dataStore);
    }

    /**
     * Fills a 10-slot array, one string per band; slots past the configured bands stay null. The
     * array assumes at most 10 bands, because an eleventh would throw
     * ArrayIndexOutOfBoundsException. The view is updated only after the native call returns.
     */
    public static void exportEqualizer(String filePath, String equalizerOutPath, EqualizerPresenter equalizerPresenter, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(equalizerOutPath, "$equalizerOutPath");
        Intrinsics.checkNotNullParameter(equalizerPresenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        String[] strArr = new String[10];
        int length = AudioConfig.eqBandArray.length;
        for (int i = 0; i < length; i++) {
            // The int cast truncates toward zero, so a fractional band value such as -2.5 would be
            // sent as "-2".
            strArr[i] = String.valueOf((int) AudioConfig.eqBandArray[i]);
        }
        AudioMixJni audioMixJni = AudioMixJni.getInstance();

        audioMixJni.adoEqualizers(filePath, equalizerOutPath, strArr, AudioConfig.threshold + "", AudioConfig.mergeMode + "");
        // Each getView result is read again and null-checked, because the view can detach while
        // the native call runs.
        if (equalizerPresenter.isViewAttached()) {
            NoteView iMediaEqualizerView = (NoteView) equalizerPresenter.getView();
            if (iMediaEqualizerView != null) {
                iMediaEqualizerView.dismissLoading();
            }
            NoteView iMediaEqualizerView2 = (NoteView) equalizerPresenter.getView();
            if (iMediaEqualizerView2 != null) {
                iMediaEqualizerView2.showNote(equalizerOutPath);
            }
        }
    }

    /**
     * This works like exportEqualizer, then checks membership. The output is written before the
     * check, and setNote is still delivered after showError.
     */
    public static void exportEqualizerAndCheck(String filePath, String equalizerOutPath, EqualizerPresenter equalizerPresenter, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(filePath, "$filePath");
        Intrinsics.checkNotNullParameter(equalizerOutPath, "$equalizerOutPath");
        Intrinsics.checkNotNullParameter(equalizerPresenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        String[] strArr = new String[10];
        int length = AudioConfig.eqBandArray.length;
        for (int i = 0; i < length; i++) {
            strArr[i] = String.valueOf((int) AudioConfig.eqBandArray[i]);
        }
        AudioMixJni audioMixJni = AudioMixJni.getInstance();

        audioMixJni.adoEqualizers(filePath, equalizerOutPath, strArr, AudioConfig.threshold + "", AudioConfig.mergeMode + "");
        if (equalizerPresenter.isViewAttached()) {
            String curServerTimeStrEnc = equalizerPresenter.getDataManager().readCurServerTime();
            String memEndTimeStrEnc = equalizerPresenter.getDataManager().readMemEndTime();
            // Both stored values are decrypted without an empty check. An empty decrypted result
            // for either one counts as expiry.
            String curServerTimeStrDec = RsaUtils.rsaDecrypt(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            String memEndTimeStrDec = RsaUtils.rsaDecrypt(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn());
            if (equalizerPresenter.isMemberValid()) {
                if (TextUtils.isEmpty(curServerTimeStrDec) || TextUtils.isEmpty(memEndTimeStrDec)) {
                    equalizerPresenter.showError();
                } else {
                    Intrinsics.checkNotNullExpressionValue(memEndTimeStrDec, "memEndTimeStrDec");
                    // The end must be strictly earlier than the server time to raise the error.
                    // For example, end 1000 with server 1000 passes.
                    if (Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)) {
                        equalizerPresenter.showError();
                    }
                }
            }
            NoteView iMediaEqualizerView = (NoteView) equalizerPresenter.getView();
            if (iMediaEqualizerView != null) {
                iMediaEqualizerView.dismissLoading();
            }
            NoteView iMediaEqualizerView2 = (NoteView) equalizerPresenter.getView();
            if (iMediaEqualizerView2 != null) {
                iMediaEqualizerView2.setNote(equalizerOutPath);
            }
        }
    }

    /**
     * Shows the applying message, then runs exportEqualizer on a new thread; the result arrives
     * through showNote.
     */
    @Override 
    public void showChord(final String filePath, final String equalizerOutPath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(equalizerOutPath, "equalizerOutPath");
        NoteView iMediaEqualizerView = (NoteView) getView();
        if (iMediaEqualizerView != null) {
            iMediaEqualizerView.showLoading(R.string.equalizer_applying);
        }
        final EqualizerPresenter equalizerPresenter = this;
        Observable.create(new ObservableOnSubscribe() {
            public final void subscribe(ObservableEmitter observableEmitter) {
                EqualizerPresenter.exportEqualizer(filePath, equalizerOutPath, equalizerPresenter, observableEmitter);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Shows the saving message, then runs exportEqualizerAndCheck on a new thread; the result
     * arrives through setNote.
     */
    @Override 
    public void showChordName(final String filePath, final String equalizerOutPath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(equalizerOutPath, "equalizerOutPath");
        NoteView iMediaEqualizerView = (NoteView) getView();
        if (iMediaEqualizerView != null) {
            iMediaEqualizerView.showLoading(R.string.equalizer_saving);
        }
        final EqualizerPresenter equalizerPresenter = this;
        Observable.create(new ObservableOnSubscribe() {
            public final void subscribe(ObservableEmitter observableEmitter) {
                EqualizerPresenter.exportEqualizerAndCheck(filePath, equalizerOutPath, equalizerPresenter, observableEmitter);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * Returns true only if the native key decrypts to the same string as strT, both stored times
     * are non-empty, and the end time is strictly after the server time. Equal times give false
     * here, while the checks elsewhere allow them.
     */
    @Override 
    public boolean isChordVisible() {
        String memEndTimeStrEnc = getDataManager().readMemEndTime();
        String curServerTimeStrEnc = getDataManager().readCurServerTime();
        String u = RsaUtils.rsaDecrypt(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        if (Intrinsics.areEqual(u, AudioMixJni.getInstance().strT())
                && !TextUtils.isEmpty(memEndTimeStrEnc) && !TextUtils.isEmpty(curServerTimeStrEnc)) {
            String memEndTimeStrDec = RsaUtils.rsaDecrypt(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn());
            Intrinsics.checkNotNullExpressionValue(memEndTimeStrDec, "decryptByPublicKey(memEn\u2026ni.getInstance().arpkn())");
            long memEndTimeLong = Long.parseLong(memEndTimeStrDec);
            String curServerTimeStrDec = RsaUtils.rsaDecrypt(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            Intrinsics.checkNotNullExpressionValue(curServerTimeStrDec, "decryptByPublicKey(\n    \u2026e().arpkn()\n            )");
            long curServerTimeLong = Long.parseLong(curServerTimeStrDec);
            return memEndTimeLong > curServerTimeLong;
        }
        return false;
    }
}
