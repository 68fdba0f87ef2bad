/*
 * Settings presenter that maps each SettingsView getter and setter onto one DataStore preference.
 * resetSettings runs the same delayed membership check as MixPresenter and ends the process when
 * it fails. Method names often differ from the preference they touch, for example setBeat writes
 * audio kbps and setOffset writes audio rate. Match getters to setters by the DataStore call, not
 * by name.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.contract.SettingsView;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPresenter<V> extends AudioBasePresenter<V> implements SettingsView<V> {

    /**
     * Decrypts the stored server time and end time with the arpkn() key. It emits an item for a
     * member whose decrypted value is empty or whose end time is earlier, for example end 150
     * against server 200. It also emits for any exception, such as a non-numeric value.
     */
    public static final void checkExpiry(SettingsPresenter presenter,ObservableEmitter<Object> emitter){
        Intrinsics.checkNotNullParameter(presenter,"this$0");
        Intrinsics.checkNotNullParameter(emitter,"emitter");
        try{
            String strSc = presenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeRsaStr = presenter.getDataManager().getMemEndTime();
            String memTimeStrClient="";
            if(!TextUtils.isEmpty(strSc)){
                memTimeStrClient= RsaUtils.rsaDecrypt(strSc,AudioMixJni.getInstance().arpkn());
            }
            String memEndTimeStrClient="";
            if(!TextUtils.isEmpty(memEndTimeRsaStr)){
                memEndTimeStrClient=RsaUtils.rsaDecrypt(memEndTimeRsaStr,AudioMixJni.getInstance().arpkn());
            }
            if(presenter.isMemberValid()){
                if(TextUtils.isEmpty(memTimeStrClient)||TextUtils.isEmpty(memEndTimeStrClient)||(Long.parseLong(memEndTimeStrClient)<Long.parseLong(memTimeStrClient))){
                    presenter.showError();
                    emitter.onNext("");
                }
            }
        }catch(Exception e){
            presenter.showError();
            emitter.onNext("");
        }
    }

    public SettingsPresenter(DataStore dataStore){
        super(dataStore);
        Intrinsics.checkNotNullParameter(dataStore,"dataManager");
    }

    @Override
    public void setEnabled(boolean flag) {
        getDataManager().setEarphoneRecordEnabled(flag);
    }

    @Override
    public int getIndex() {
        return getDataManager().getAudioKbps();
    }

    @Override
    public boolean isReady() {
        return getDataManager().isHomeFloatShown();
    }

    @Override
    public boolean isBusy() {
        return getDataManager().isSaveDialogShown();
    }

    @Override
    public int getRight() {
        return getDataManager().getAudioRate();
    }

    @Override
    public void resetSettings() {
        // After cv(), an item from checkExpiry is delayed 2500 ms and handled on the main thread:
        // it hides loading, calls jte() and kills the process. If no item is emitted, nothing else
        // happens.
        AudioMixJni.getInstance().cv();
        Observable.create(emitter -> checkExpiry(this,emitter))
                .delay(2500,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>(){
                    @Override
                    public void onNext(Object object) {
                        Intrinsics.checkNotNullParameter(object,"object");
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    @Override
    public void setBeat(int value) {
        getDataManager().setAudioKbps(value);
    }

    @Override
    public void setOffset(int value) {
        getDataManager().setAudioRate(value);
    }

    @Override
    public void setPlaying(boolean flag) {
        getDataManager().setAutoSyncAudio(flag);
    }

    @Override
    public boolean isEnabledFlag(boolean flag) {
        return getDataManager().isGreetingOpen(flag);
    }

    @Override
    public void setTranspose(int value) {
        // Writes the preferred audio quality that getLeft reads back.
        getDataManager().setPrefAudioQuality(value);
    }

    @Override
    public void setLoop(boolean flag) {
        getDataManager().setSaveDialogShown(flag);
    }

    @Override
    public boolean isLocked() {
        return getDataManager().isAutoSyncAudio();
    }

    @Override
    public boolean isShown() {
        return getDataManager().isEarphoneRecordEnabled();
    }

    @Override
    public void setMute(boolean flag) {
        getDataManager().setHomeFloatShown(flag);
    }

    @Override
    public void setFlag(boolean flag) {
        getDataManager().setGreetingOpen(flag);
    }

    @Override
    public void setSpeed(int value) {
        getDataManager().setAudioQualityLevel(value);
    }

    @Override
    public int getLeft() {
        return getDataManager().getPrefAudioQuality();
    }
}
