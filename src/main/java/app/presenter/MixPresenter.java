/*
 * Presenter for the mix and export screen. showExportResult runs the native volume adjustment on a
 * new thread and then updates the toolbar. exportRecord builds an FFmpeg loop-mix command, runs it
 * asynchronously with progress reported through ProgressListener, and on completion updates the
 * toolbar if the session is still current. onExportDone schedules a membership check that shows an
 * error and ends the process when it fails; membership also decides isReady.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.base.BaseView;
import app.config.AudioConfig;
import app.contract.ExportView2;
import app.contract.ToolbarView;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.SessionCompleteCallback;
import app.process.TaskId;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class MixPresenter<V extends ToolbarView> extends AudioBasePresenter<V> implements ExportView2<V> {
    /**
     * The JNI call writes the volume-adjusted copy of audioFilePath to outPath and blocks until it
     * finishes. AudioConfig.bassGain (the volume page's value) is read at that moment.
     */
    public static final void runVolumeAdjust(String audioFilePath,String outPath,MixPresenter mixPresenter, boolean reset,ObservableEmitter emitter){
        Intrinsics.checkNotNullParameter(audioFilePath,"$audioFilePath");
        Intrinsics.checkNotNullParameter(outPath,"$volumeCacheOutPath");
        Intrinsics.checkNotNullParameter(mixPresenter,"this$0");
        Intrinsics.checkNotNullParameter(emitter,"emitter");
        // This runs on the new thread subscribed in showExportResult, so the view updates below
        // also run on that thread once the native call returns.
        AudioMixJni jni=AudioMixJni.getInstance();
        jni.adoVol(audioFilePath,outPath,String.valueOf(AudioConfig.bassGain));
        BaseView baseView=(ToolbarView) mixPresenter.getView();
        if(baseView!=null){
            baseView.hideLoading();
        }
        // When reset is set, the toolbar is restored. Otherwise the toolbar is hidden and handed
        // outPath, the adjusted file.
        if(reset){
            ToolbarView toolbarView1=(ToolbarView) mixPresenter.getView();
            if(toolbarView1!=null){
                toolbarView1.resetToolbar();
            }
        }else{
            ToolbarView toolbarView2=(ToolbarView) mixPresenter.getView();
            if(toolbarView2!=null){
                toolbarView2.setToolbarVisible(false,outPath);
            }
        }
        // showExportResult subscribes without handlers, so completing here just ends the stream.
        emitter.onComplete();
    }

    /**
     * The stored server time and membership end time are RSA-decrypted with the key from arpkn(),
     * and empty stored values stay "". For a member, an empty result or an end time below the
     * server time emits an item: end "100" against server "200" gives 100 < 200, so it emits. Any
     * exception, such as a non-numeric value in parseLong, shows the error and emits whether or
     * not the user is a member. When nothing is emitted, the observer in onExportDone does
     * nothing.
     */
    public static final void checkExpiry(MixPresenter mixPresenter,ObservableEmitter<Object> emitter){
        Intrinsics.checkNotNullParameter(mixPresenter,"this$0");
        Intrinsics.checkNotNullParameter(emitter,"emitter");
        try{
            String memTimeSc=mixPresenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrSc=mixPresenter.getDataManager().getMemEndTime();
            String memTimeDec="";
            if(!TextUtils.isEmpty(memTimeSc)){
                memTimeDec=RsaUtils.rsaDecrypt(memTimeSc,AudioMixJni.getInstance().arpkn());
            }
            String memEndTimeStrDec="";
            if(!TextUtils.isEmpty(memEndTimeStrSc)){
                memEndTimeStrDec=RsaUtils.rsaDecrypt(memEndTimeStrSc,AudioMixJni.getInstance().arpkn());
            }
            if(mixPresenter.isMemberValid()){
                if(TextUtils.isEmpty(memTimeDec)||TextUtils.isEmpty(memEndTimeStrDec)||Long.parseLong(memEndTimeStrDec)<Long.parseLong(memTimeDec)){
                    mixPresenter.showError();
                    emitter.onNext("");
                }
            }
        }catch(Exception e){
            mixPresenter.showError();
            emitter.onNext("");
        }
    }

    @Override // app.contract.ExportView2
    public void exportRecord(String instrumentPath, String vocalPath, String volumeCacheOutPath, boolean reset) {
        Intrinsics.checkNotNullParameter(instrumentPath,"instrumentPath");
        Intrinsics.checkNotNullParameter(vocalPath,"vocalPath");
        Intrinsics.checkNotNullParameter(volumeCacheOutPath,"volumeCacheOutPath");
        ((ToolbarView) getView()).showProgress(R.string.processing);
        // The local bassGain holds AudioConfig.trebleGain and the local trebleGain holds
        // AudioConfig.midGain. Both are passed as strings to buildLoopMixArgs after two "0"
        // arguments, with 2 as the last argument.
        String bassGain=String.valueOf(AudioConfig.trebleGain);
        String trebleGain=String.valueOf(AudioConfig.midGain);
        String zero="0";
        String[] buildLoopMixArgs=FfmpegCommands.buildLoopMixArgs(instrumentPath,vocalPath,volumeCacheOutPath,zero,zero,bassGain,trebleGain,2);
        // The instrument track's duration is the length against which ProgressListener computes
        // percentages.
        long duration=MediaFileUtils.parseDurationMillis(instrumentPath);
        AudioConverter.executeAsync(buildLoopMixArgs,new SessionCompleteCallback(){
            @Override
            public void onComplete(FFmpegSession session) {
                Intrinsics.checkNotNullParameter(session,"session");
                BaseView baseView = (BaseView) getView();
                if(baseView!=null){
                    baseView.hideProgress();
                }
                // Progress is hidden for every finished session, but the toolbar is updated only
                // when TaskId reports the session's task id as current.
                if(!TaskId.isCurrent(session.getTaskId())){
                    return;
                }
                if(reset){
                    ToolbarView toolbarView2 = (ToolbarView) getView();
                    if(toolbarView2!=null){
                        toolbarView2.resetToolbar();
                    }
                }else{
                    ToolbarView toolbarView3 =(ToolbarView) getView();
                    if(toolbarView3!=null){
                        toolbarView3.setToolbarVisible(false,volumeCacheOutPath);
                    }
                }
            }
        },null,new ProgressListener(duration,this));
    }

    /** Setting the instrument and vocal volumes of a split is for members (G4). */
    @Override // app.contract.ExportView2
    public boolean isReady() {
        return isMemberValid();
    }

    public MixPresenter(DataStore dataStore){
        super(dataStore);
        Intrinsics.checkNotNullParameter(dataStore,"dataManager");
    }

    @Override // app.contract.ExportView2
    public void onExportDone() {
        // cv() is called first. checkExpiry then runs on a new thread right away, and any item it
        // emits reaches the main thread 2500 ms later. That item hides loading, calls jte(), kills
        // the process and then calls System.exit.
        AudioMixJni.getInstance().cv();
        Observable.create(emitter -> checkExpiry(this,emitter))
                .delay(2500,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>(){
                    @Override
                    public void onNext(Object any) {
                        Intrinsics.checkNotNullParameter(any,"any");
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    @Override // app.contract.ExportView2
    public void showExportResult(String audioFilePath,String volumeCacheOutPath,boolean reset){
        Intrinsics.checkNotNullParameter(audioFilePath,"audioFilePath");
        Intrinsics.checkNotNullParameter(volumeCacheOutPath,"volumeCacheOutPath");
        ((ToolbarView) getView()).showLoading(R.string.processing);
        // Loading is shown before the work starts on a new thread, and runVolumeAdjust hides it
        // once the native call returns.
        Observable.create(emitter -> runVolumeAdjust(audioFilePath,volumeCacheOutPath,this,reset,emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }
}
