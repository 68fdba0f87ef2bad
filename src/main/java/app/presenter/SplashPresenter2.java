/*
 * Runs the startup work for a view extending OptionsView2: background jobs that sync counters,
 * load save paths, create output directories, scan external storage and check for updates, plus
 * membership and usage checks against the DataStore and the server. Encrypted values in the
 * DataStore, such as server time, membership start and end, and the play limit, are decrypted with
 * RsaUtils using the key from AudioMixJni before they are parsed or compared. The results go into
 * QuotaManager and into static fields of AppPaths and AudioConfig, which later jobs read. Some
 * checks run only on a random share of calls. An expired or unreadable membership, or a 4010 reply
 * handled by KickSubscriber, ends the process.
 */
package app.presenter;

import android.os.Build;
import android.text.TextUtils;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.MenuView;
import app.contract.OptionsView2;
import app.draft.AudioRecord;
import app.draft.MediaItem;
import app.model.DataStore;
import app.net.model.ApiResponse;
import app.net.model.TimeLimitResponse;
import app.net.model.UpdateResponse;
import app.net.model.UsageResponse;
import app.quota.QuotaManager;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import app.rx.observer.SimpleObserver;

import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class SplashPresenter2<V extends OptionsView2>
        extends AudioBasePresenter<V>
        implements MenuView<V> {

    public SplashPresenter2(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void hideMenu() {

        Observable
                .create(
                        it -> {
                            // The job runs once on an IO thread and the Observable never emits.
                            // Because subscribe has no error consumer, any exception is sent to
                            // RxJavaPlugins.onError.
                            QuotaManager.syncCount();
                        }
                )
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    @Override
    public void showMenuLoading() {

        Observable
                .create(
                        it -> {
                            String musicDirPathUri = getDataManager().getSavePath();
                            String moviesDirPathUri = getDataManager().getVideoSavePath();

                            // These static fields are what showMenuSearch reads when it creates
                            // the current output directories, so they hold the DataStore paths
                            // only after this job has run.
                            AppPaths.musicOutputDirCurrent = musicDirPathUri;
                            AppPaths.moviesOutputDirCurrent = moviesDirPathUri;

                            // All steps run in order on one IO thread. fetchLimitInfo only starts
                            // a request and calls applyPlayLimit again when the reply arrives, so
                            // the direct applyPlayLimit call below uses the limit already stored.
                            toggleRepeatMode();
                            fetchLimitInfo();
                            // If a step throws, the steps after it are skipped, for example a
                            // NumberFormatException from parsing a decrypted value.
                            applyPlayLimit();
                            checkTimeWindow();
                            onMenuClosed();

                            verifyLoginState();
                        }
                )
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void applyPlayLimit() {

        // An empty stored string counts as "0", and a limit of zero or less leaves QuotaManager
        // unchanged. A decrypted value that is not an integer makes Integer.parseInt throw.
        String countString = getDataManager().getMaxLimitTimeSc();
        String countStringDec = TextUtils.isEmpty(countString)
                ? "0"
                : RsaUtils.decryptByPublicKey(
                        countString,
                        AudioMixJni.getInstance().arpkn()
        );
        final int code = Integer.parseInt(countStringDec);
        if (code > 0) {
            QuotaManager.setLimit(code);
        }

    }

    @Override
    public void verifyLoginState() {

        // Runs on roughly half of the calls only
        if (new Random().nextInt(100) > 50) return;

        Observable
                .create(
                        it -> {

                            // The QuotaManager estimate is refreshed, and expired membership times
                            // are cleared, before isMemberValid is read.
                            checkTimeWindow();

                            if (isMemberValid()) {

                                String authorization = getDataManager().getAuthorization();
                                Flowable<ApiResponse> flowable = getDataManager().getFeedbackList(authorization)
                                        .compose(RxTransformers.applySchedulers());
                                // The subscription is tied to this presenter's disposables.
                                // KickSubscriber receives this presenter so it can hide loading
                                // and reach whichever view is attached.
                                addDisposable(
                                        flowable
                                                .subscribeWith(new KickSubscriber(SplashPresenter2.this, getView()))
                                );

                            }
                        }
                )
                .subscribeOn(Schedulers.newThread())
                .subscribe();

    }

    public void checkTimeWindow() {

        String curServerTimeString = getDataManager().getCurServerTime();
        // An empty stored server time counts as 0.
        long curServerTime = TextUtils.isEmpty(curServerTimeString)
                ? 0L
                : Long.parseLong(
                RsaUtils.decryptByPublicKey(
                        curServerTimeString,
                        AudioMixJni.getInstance().arpkn()
                )
        );
        // Taking the larger of the stored server time and the device clock means a device clock
        // that is behind cannot move the time back; a stored 1000 and a device 900 give 1000.
        curServerTime = (long)
                Math.max(curServerTime, System.currentTimeMillis());

        String memStartTimeString = getDataManager().getMemStartTime();
        String memEndTimeString = getDataManager().getMemEndTime();
        long memStartTime = TextUtils.isEmpty(memStartTimeString)
                ? 0L
                : Long.parseLong(
                RsaUtils.decryptByPublicKey(
                        memStartTimeString,
                        AudioMixJni.getInstance().arpkn()
                )
        );
        long memEndTime = TextUtils.isEmpty(memEndTimeString)
                ? 0L
                : Long.parseLong(
                RsaUtils.decryptByPublicKey(
                        memEndTimeString,
                        AudioMixJni.getInstance().arpkn()
                )
        );

        // Membership counts as current only when start < now < end strictly and a user token
        // exists; with start 100 and end 200, now 150 passes but now 200 fails.
        if ((memStartTime < curServerTime)
                && (curServerTime < memEndTime)
                && hasUserToken()) {
            QuotaManager.applyEstimate(
                    AudioMixJni.getInstance().est(),
                    SplashPresenter2.this
            );
        } else {
            QuotaManager.applyEstimate(
                    AudioMixJni.getInstance().esf(),
                    SplashPresenter2.this
            );
            // With both times cleared, later runs decode them as 0 and take this branch again
            // until new times are stored. onMenuOpened then sees empty strings.
            getDataManager().setMemStartTime("");
            getDataManager().setMemEndTime("");
        }

    }

    public void fetchLimitInfo() {
        Flowable<TimeLimitResponse> observable = getDataManager().getInitConfigList().compose(RxTransformers.applySchedulers());
        addDisposable(observable
                .subscribeWith(
                        new BaseObserver<TimeLimitResponse>(getView()) {
                            @Override
                            public void onNext(TimeLimitResponse bean) {
                                // Only code 0 changes anything. The view option and the AppPaths
                                // shared flag are set only while a view is attached, but
                                // applyPlayLimit runs either way so the new limit applies at once.
                                if (bean.getCode() == 0) {
                                    // applyPlayLimit decrypts this field when it reads it, so the
                                    // value is stored as it arrives.
                                    getDataManager().setMaxLimitTimeSc(bean.data.maxLimitTimeSc);
                                    getDataManager().setCurrentServerTimeSc(bean.data.curServerTimeSc);
                                    getDataManager().setCanUseAd(bean.data.canUseAd);
                                    if (isViewAttached()) {
                                        OptionsView2 view = getView();
                                        if (view != null) {
                                            view.setOptionsEnabled(bean.data.hideSomeOperate);
                                        }
                                       AppPaths.setSharedFlag(bean.data.hideSomeOperate);
                                    }
                                    applyPlayLimit();
                                }
                            }
                        }
                )
        );
    }

    // Sets the stored output format index from the stored encode type: 1 (WAV) -> 3, 2 (MP3) -> 1,
    // 3 (FLAC) -> 2, as the output options store the two
      public final void toggleRepeatMode() {

        // Any other level leaves both indexes unchanged. The static AudioConfig field is written
        // together with the stored one so readers of AudioConfig see the new index without reading
        // the DataStore.
        int state = getDataManager().getAudioQualityLevel();

        switch (state) {
            case 1:
                getDataManager().setOutputFormatIndex(3);
                AudioConfig.outputFormatIndex = 3;
                break;
            case 2:
                getDataManager().setOutputFormatIndex(1);
                AudioConfig.outputFormatIndex = 1;
                break;
            case 3:
                getDataManager().setOutputFormatIndex(2);
                AudioConfig.outputFormatIndex = 2;
                break;
        }

    }

    @Override
    public void showMenuSearch() {

        Observable.create(
                        it -> {

                            // Each directory is ensured one after another. The two Current paths
                            // hold whatever AppPaths contains when this job runs, which depends on
                            // showMenuLoading's job having finished.
                            FileUtils.ensureDirectory(
                                    AppPaths.appDataDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.musicOutputDirCurrent
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.moviesOutputDirCurrent
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.tempAudioDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.audioCacheDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.musicOutputDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.moviesOutputDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.picturesOutputDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.downloadsOutputDir
                            );
                            FileUtils.ensureDirectory(
                                    AppPaths.cydeZoDir
                            );

                        }
                )
                .subscribeOn(Schedulers.io())
                .subscribe();

    }

    @Override
    public void enableMenu() {
        Observable.create(
                        it -> {

                            // When auto-sync is off, the job ends without emitting or scanning
                            // anything.
                            if (!getDataManager().isAutoSyncAudio()) return;

                            // Files.walkFileTree and Paths come from java.nio.file, which is
                            // available from API 26, so older devices skip the scan.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                // Both queries use an empty filter string. The names they yield
                                // are gathered into two lists before the walk and handed to
                                // MediaScanVisitor together with this presenter.
                                List<MediaItem> listItems = getDataManager().getMediaItems("");
                                List<String> listNames = new ArrayList();
                                for (MediaItem data : listItems) {
                                    String name = FileUtils.getFileName(data.mimeType);
                                    listNames.add(name);
                                }

                                List<AudioRecord> switches = getDataManager().getAlbumsByArtist("");
                                List<String> bools = new ArrayList();
                                for (AudioRecord swit : switches) {
                                    String name = FileUtils.getFileName(swit.album);
                                    bools.add(name);
                                }

                                try {
                                    // The walk starts at the external root, follows symbolic links
                                    // and has no depth limit. An IOException ends it and is only
                                    // printed.
                                    Files.walkFileTree(
                                            Paths.get(AppPaths.externalRootDir),
                                            new HashSet<>(Collections.singletonList(FileVisitOption.FOLLOW_LINKS)),
                                            Integer.MAX_VALUE,
                                            new MediaScanVisitor(listNames, SplashPresenter2.this, bools)
                                    );
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                )
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void disableMenu() {

        Flowable<UpdateResponse> observable = getDataManager().checkUpdate().compose(RxTransformers.applySchedulers());
        addDisposable(observable
                .subscribeWith(
                        new BaseObserver<UpdateResponse>(getView()) {
                            @Override
                            public void onNext(UpdateResponse bean) {
                                if (bean.getCode() == 0) {
                                    if (bean.data.hasUpdate == 1) {
                                        // When needUpdate is 1, the dialog is shown with true on
                                        // every successful check, with no per-version record.
                                        if (bean.data.needUpdate == 1) {
                                            OptionsView2 view = getView();
                                            if (view != null) {
                                                view.showUpdateDialog(bean.data, true);
                                            }
                                        } else {
                                            // An optional update is offered once per version
                                            if (!TextUtils.equals(getDataManager().getShownUpdateVersion(), bean.data.updateVersion)) {
                                                // An optional update is shown with false, and only
                                                // when its version differs from the one saved last.
                                                OptionsView2 view = getView();
                                                if (view != null) {
                                                    view.showUpdateDialog(bean.data, false);
                                                }
                                                // The version is saved even if no view was there to
                                                // show the dialog.
                                                getDataManager().setShownUpdateVersion(bean.data.updateVersion);
                                            }
                                        }
                                    }
                                }
                            }


                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }
                        }
                )
        );

    }

    @Override
    public void onMenuClosed() {

        // Values 71..99 return early, so the report runs on 71 of every 100 calls, and only when a
        // user token exists.
        if (new Random().nextInt(100) > 70) return;
        if (!hasUserToken()) return;

        String authorization = getDataManager().getAuthorization();
        String count = String.valueOf(getDataManager().getUsageCount());
        // The local usage count is sent encrypted with the same key that is used elsewhere in this
        // class to decrypt stored values.
        String countDec = RsaUtils.encryptByPublicKey(
                count,
                AudioMixJni.getInstance().arpkn()
        );
        Flowable<UsageResponse> flowable = getDataManager().getInitConfigUsage(
                        authorization, countDec
                )
                .compose(RxTransformers.applySchedulers());
        addDisposable(flowable
                .subscribeWith(new BaseObserver<UsageResponse>(getView()) {
                    @Override
                    public void onNext(UsageResponse bean) {
                        if (bean.getCode() == 0) {
                            int count = bean.data.getCount();
                            // The server count is applied only when it is higher, so this path
                            // never lowers the local count; with local 5, a server 3 leaves 5 and
                            // a server 8 sets 8.
                            if (getDataManager().getUsageCount() < count) {
                                QuotaManager.setCount(count);
                            }
                        }
                    }

                })
        );

    }


    @Override
    public void onMenuOpened() {

        AudioMixJni.getInstance().cv();

        // Emits when the membership has expired or cannot be read; the process is then killed
        Observable
                .create(
                        it -> {

                            // Empty or expired times count only while isMemberValid is true. For
                            // anyone else nothing is emitted and the process keeps running.
                            try {
                                String curServerTimeString = getDataManager().getCurServerTime();
                                String memEndTimeString = getDataManager().getMemEndTime();

                                String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeString)
                                        ? ""
                                        : RsaUtils.decryptByPublicKey(
                                                curServerTimeString,
                                                AudioMixJni.getInstance().arpkn()
                                        );
                                String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeString)
                                        ? ""
                                        : RsaUtils.decryptByPublicKey(
                                                memEndTimeString,
                                                AudioMixJni.getInstance().arpkn()
                                        );

                                if (isMemberValid()) {

                                    if (TextUtils.isEmpty(curServerTimeStrDec) || TextUtils.isEmpty(memEndTimeStrDec)) {
                                        showError();
                                        it.onNext("");
                                        // The return stops the parse below from throwing on an
                                        // empty string and reaching the catch, which would emit a
                                        // second time.
                                        return;
                                    }

                                    // An end time of 100 against a server time of 150 emits, but
                                    // equal times do not.
                                    if (Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)) {
                                        showError();
                                        it.onNext("");
                                    }

                                }
                            } catch (Exception e) {
                                // Any failure here, such as a decryption error or a time that is
                                // not a number, is handled like an expired membership.
                                showError();
                                it.onNext("");
                            }
                        }
                )
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new SimpleObserver<Object>() {
                            @Override
                            public void onNext(Object any) {
                                // The handler hides loading, calls the native jte method and kills
                                // the current process. System.exit is a second exit path in case
                                // killProcess returns.
                                hideLoading();
                                AudioMixJni.getInstance().jte();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }
                );


    }
}
