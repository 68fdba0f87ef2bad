/*
 * Extracts a media item's audio into a new WAV file with an asynchronous FFmpeg run, sending
 * progress percentages and then the artist and WAV path to the view. removeTags only maps tracks
 * to their paths for display. onListEditDone calls cv on the native singleton, then runs
 * checkLicenseExpired on a new thread. Any item that check emits reaches the main thread 2.5 s
 * later and ends the process. The check decrypts two stored strings with the key from arpkn and
 * compares them as long values.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.contract.ListEditView;
import app.contract.TagView;
import app.draft.MediaItem;
import app.model.DataStore;
import app.rx.observer.EmptyPlaybackListener;
import app.rx.observer.SimpleObserver;
import app.track.AudioTrack2;

import com.arthenica.ffmpegkit.FFmpegKit;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Presenter that collects track paths for the view and extracts the audio of a
 * media item into a WAV file, reporting progress and the result to the view.
 */

public class AudioExtractPresenter<V extends TagView> extends AudioBasePresenter<V>
        implements ListEditView<V> {

    public AudioExtractPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void removeTags(ArrayList<AudioTrack2> audioTrackList) {
        // Paths keep the list's order. An empty track list still sends an empty name list to an
        // attached view.
        ArrayList<String> trackNameList = new ArrayList<>();
        for (AudioTrack2 track : audioTrackList) {
            trackNameList.add(track.getFilePath());
        }
        // The path list is built before the attachment check, so a detached view costs the loop
        // but receives nothing.
        if (isViewAttached()) {
            getView().showTagNames(trackNameList);
        }
    }

    @Override
    public void setMediaItem(final MediaItem item) {
        // A null item only shows a message and returns before any output path is made or FFmpeg is
        // started.
        if (item == null) {
            getView().showMessage(R.string.media_unavailable);
            return;
        }

        // The name comes from a random UUID, so each call writes to a new WAV path rather than
        // reusing an earlier one.
        final String wavPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");

        getView().showLoading(R.string.audio_extracting);

        // This value, computed from item.mimeType, is the denominator used for every progress
        // update below.
        long totalDurationMs = MediaFileUtils.parseDurationMillis(item.mimeType);

        String[] cmd = FfmpegCommands.buildCopyArgs(item.mimeType, wavPath);

        // The call returns at once and the outcome arrives later through the completion callback.
        // The null third argument leaves FFmpegKit's log callback unset, and the last argument
        // receives statistics during the run.
        FFmpegKit.executeWithArgumentsAsync(
                cmd,
                new EmptyPlaybackListener() {
                    @Override
                    public void apply(FFmpegSession session) {
                        // On success the view gets the artist and WAV path while loading stays
                        // shown. On failure the only action is hiding the loading indicator.
                        if (ReturnCode.isSuccess(session.getReturnCode())) {
                            if (isViewAttached()) {
                                getView().showTagDetail(item.artist, wavPath);
                            }
                        } else {
                            getView().hideLoading();
                        }
                    }
                },
                null,
                new StatisticsCallback() {
                    @Override
                    public void apply(Statistics statistics) {
                        // Updates are skipped while detached and until FFmpeg reports a positive
                        // elapsed time, so the first progress value arrives only after encoding
                        // starts.
                        if (!isViewAttached() || statistics.getTime() <= 0) {
                            return;
                        }
                        int progress = ArrayUtils.percentOf(
                                statistics.getTime(), totalDurationMs);
                        getView().updateProgress(progress);
                    }
                });
    }

    @Override
    public void onListEditDone() {
        AudioMixJni.getInstance().cv();
        //delay some seconds to check license expired time
        Observable<Object> resetVocalVolumeObs = Observable.create(this::checkLicenseExpired);
        // subscribeOn starts checkLicenseExpired on a new thread immediately. delay holds only
        // what it emits, for 2.5 s, before observeOn hands it to the main thread. The returned
        // subscription is not stored.
        resetVocalVolumeObs.delay(2500, TimeUnit.MILLISECONDS) //latency 2.5s
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Runs only if the check emitted. It kills this process by its own pid and
                        // then calls System.exit, so nothing after it executes.
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    /**
     * Emits one empty string when a member is valid and either decrypted value is empty or the end
     * time is below the server time. For example, end 1000 and server 2000 emits, while end 2000
     * and server 1000 does not. Any exception also emits, even for a non-member, because
     * decryption runs before isMemberValid. onComplete is never called.
     */
    private void checkLicenseExpired(ObservableEmitter<Object> e) throws Exception {
        try {
            String curServerTimeStrEnc = getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrEnc = getDataManager().getMemEndTime();

            // A null or empty stored string skips decryption and becomes "", which the condition
            // below counts as expired.
            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeStrEnc) ? "" :
                    RsaUtils.rsaDecrypt(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStrEnc) ? "" :
                    RsaUtils.rsaDecrypt(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn());

            // Short-circuiting means parseLong runs only for a valid member whose two decrypted
            // strings are both non-empty.
            if (isMemberValid() && (TextUtils.isEmpty(curServerTimeStrDec)
                    || TextUtils.isEmpty(memEndTimeStrDec)
                    || (Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeStrDec)))) {
                showError();
                e.onNext("");
            }
        } catch (Exception e1) {
            // Decryption errors and a NumberFormatException from parseLong land here and are
            // handled exactly like an expired membership.
            showError();
            e.onNext("");
        }
    }
}
