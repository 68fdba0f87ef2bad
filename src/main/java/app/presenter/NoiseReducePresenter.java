/*
 * Runs noise reduction for one audio segment and hands the result to a ScoreSaveView. showStatus
 * processes the file locally, with an ffmpeg filter or a native call chosen by
 * AudioConfig.layoutId. showDetails first checks login, maximum duration and a cool-down interval,
 * then either re-trims a cached server result in tempFileName or uploads the source, downloads the
 * cleaned file into tempFileName and trims it. Both paths end in mergeAndDeliver, which splices
 * the result into processAudioList and concatenates the list. onComplete loads the interval and
 * length limit that showDetails uses, and resetProgress and isRunning compare a decrypted
 * membership end time with the server time.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.google.gson.Gson;
import com.lormerix.AudioMixJni;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.process.AudioConverter;

import app.config.AppPaths;
import app.config.AudioConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.model.DataStore;

import com.elnelin.framework.utils.soundfile.SoundFile;

import app.net.model.ApiResponse;
import app.net.model.DurationResponse;
import app.net.model.NoiseReduceResponse;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

import com.elnelin.framework.utils.AudioCutUtils;

import kotlin.jvm.internal.Intrinsics;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;

public final class NoiseReducePresenter<V extends ScoreSaveView> extends AudioBasePresenter<V> implements ProgressStatusView<V> {

    /**
     * Cache path unique to this presenter through a random UUID. It holds the downloaded server
     * result, so a later showDetails call that finds it non-empty skips the upload and only trims.
     */
    public final String tempFileName;
    /**
     * Defaults until onComplete overwrites them from the account status. intervalSeconds is the
     * minimum gap between uploads in seconds; maxDurationMs is the longest accepted source length,
     * compared with milliseconds in showDetails and also returned by getCount.
     */
    public int intervalSeconds = 300, maxDurationMs = 600000;

    public NoiseReducePresenter(DataStore dataManager) {
        super(dataManager);
        tempFileName = FileUtils.makeOperateCacheFileName(UUID.randomUUID().toString(), ".wav");
    }

    @Override
    public void resetProgress() {
        AudioMixJni.getInstance().cv();
        // Emits only when the membership check fails; the observer then ends the process
        Observable.create((ObservableEmitter<Object> observableEmitter) -> {
                    try {
                        String memberEndTimeStr = getDataManager().getMemEndTime();
                        String curServerTimeStr = getDataManager().getCurrentServerTimeSc();

                        String curServerTimeDec = "";
                        if (!TextUtils.isEmpty(curServerTimeStr)) {
                            curServerTimeDec = RsaUtils.decryptByPublicKey(curServerTimeStr, AudioMixJni.getInstance().arpkn());
                        }

                        String memEndTimeStrDec = "";
                        if (!TextUtils.isEmpty(memberEndTimeStr)) {
                            memEndTimeStrDec = RsaUtils.decryptByPublicKey(memberEndTimeStr, AudioMixJni.getInstance().arpkn());
                        }

                        // Only a member whose decoded end time is at or after the server time
                        // returns quietly. A member with either decoded time empty falls through
                        // to showError and the emit. A non-member emits nothing, so the observer
                        // never runs.
                        if (isMemberValid()) {
                            if (!TextUtils.isEmpty(curServerTimeDec) && !TextUtils.isEmpty(memEndTimeStrDec)) {
                                long memEndSec = Long.parseLong(memEndTimeStrDec);
                                long curServerSec = Long.parseLong(curServerTimeDec);
                                // The comparison is >=, so equal times such as end 500 and server
                                // 500 pass here, while isRunning uses a strict > and treats the
                                // same pair as not running.
                                if (memEndSec >= curServerSec) {
                                    return;
                                }
                            }
                            showError();
                            observableEmitter.onNext("");
                        }
                    } catch (Exception e) {
                        // A decrypt failure or non-numeric decrypted text takes the same path as
                        // an expired membership.
                        showError();
                        observableEmitter.onNext("");
                    }
                })
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProcessExitObserver());
    }

    @Override
    public boolean isRunning() {
        String memberEndTimeStr = getDataManager().getMemEndTime();
        String curServerTimeStr = getDataManager().getCurrentServerTimeSc();

        // The decrypted stored native key must equal the native strT value. Any mismatch returns
        // false before the time fields are read.
        String nativeKey = RsaUtils.decryptByPublicKey(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn());
        if (!Intrinsics.areEqual(nativeKey, AudioMixJni.getInstance().strT())) {
            return false;
        }

        if (TextUtils.isEmpty(memberEndTimeStr) || TextUtils.isEmpty(curServerTimeStr)) {
            return false;
        }

        // Unlike resetProgress, decrypt or parse exceptions here are not caught and reach the
        // caller.
        long memEndTimeSec = Long.parseLong(RsaUtils.decryptByPublicKey(memberEndTimeStr, AudioMixJni.getInstance().arpkn()));
        long curServerTimeSec = Long.parseLong(RsaUtils.decryptByPublicKey(curServerTimeStr, AudioMixJni.getInstance().arpkn()));
        return memEndTimeSec > curServerTimeSec;
    }

    @Override
    public int getCount() {
        return maxDurationMs;
    }

    @Override
    public void showStatus(String noiseFilePath, String noiseRedOutPath,
                           List<String> processAudioList, int layoutId, int type) {

        // Removes any earlier output first, so the selected engine writes a fresh file at
        // noiseRedOutPath.
        FileUtils.deleteFile(noiseRedOutPath);

        // The engine is chosen by the static AudioConfig.layoutId, not by the layoutId parameter,
        // which is only the list index used by mergeAndDeliver. Values 2 and 3 run an ffmpeg
        // filter, 4 runs native reduceNoise with the loop flag, and any other value runs
        // adoNoisered with the noise profile file and smoothRatio passed as text.
        if (AudioConfig.layoutId == 2 || AudioConfig.layoutId == 3) {
            String[] cmd = FfmpegCommands.buildFilterArgs(noiseFilePath, noiseRedOutPath);
            AudioConverter.execute(cmd);
        } else if (AudioConfig.layoutId == 4) {
            AudioMixJni.getInstance().reduceNoise(noiseFilePath, noiseRedOutPath, AudioConfig.loopEnabled);
        } else {
            AudioMixJni.getInstance().adoNoisered(noiseFilePath, noiseRedOutPath, AppPaths.noiseProfileFile, ""+ AudioConfig.smoothRatio);
        }

        mergeAndDeliver(noiseRedOutPath, processAudioList, layoutId, type);
    }

    /**
     * The millisecond length is turned into whole seconds, divided by 11.35, truncated, and 10 is
     * added. For 120000 ms that is 120 / 11.35 ≈ 10.57, truncated to 10, plus 10 gives 20 s.
     */
    private void showEstimatedTime(String originFilePath) {
        long videoDurationMs = MediaFileUtils.parseDurationMillis(originFilePath);
        // Rough processing-time estimate derived from the audio length
        int videoDurationSec = (int) (videoDurationMs / 1000 / 11.35) + 10;

        // The result is split into minutes and seconds for the string resource, so 130 s gives "2"
        // and "10". Nothing is shown if the view is detached.
        String minuteStr = String.valueOf(videoDurationSec / 60);
        String secondStr = String.valueOf(videoDurationSec % 60);
        if (isViewAttached()) {
            ScoreSaveView view = getView();
            if (view != null) {
                view.showMessage(AudioApplication.appContext.getResources().getString(R.string.noise_reduce_estimated_time, minuteStr, secondStr));
            }
        }
    }

    /**
     * Checks run in order: user token, source length, cached result, then cool-down. Because the
     * cache check comes before the interval check, a presenter that already holds a downloaded
     * result can re-trim at once without waiting.
     */
    @Override
    public void showDetails(int startMs, int endMs, String originFilePath, String noiseRedOutPath,
                            List<String> processAudioList, int layoutId, int type) {

        if (!hasUserToken()) {
            ScoreSaveView view = getView();
            if (view != null) {
                view.hideProgress();
            }

            view = getView();
            if (view != null) view.showErrorRes(R.string.please_login);
            return;
        }

        long videoDurationMillis = MediaFileUtils.parseDurationMillis(originFilePath);
        // Only strictly longer sources are rejected; a length equal to maxDurationMs passes.
        if (videoDurationMillis > maxDurationMs) {
            ScoreSaveView view = getView();
            if (view != null) {
                view.hideProgress();
            }

            view = getView();
            if (view != null) view.showMessageRes(R.string.audio_duration_too_long);
            return;
        }

        File tempFile = new File(tempFileName);
        if (tempFile.exists() && tempFile.length() > 0) {
            trimAudio(startMs, endMs, originFilePath, noiseRedOutPath, processAudioList, layoutId, type);
            return;
        }

        long curMillis = System.currentTimeMillis();
        // Elapsed time since the last upload started, as stored by uploadForNoiseReduction. With
        // intervalSeconds 300 and an upload 100 s ago, 200 s remain and the message shows "3" and
        // "20". A stored time of 0, set after code 2002, makes the elapsed time large enough that
        // the wait is skipped.
        long noiseReduceInterval = (curMillis - getDataManager().getNoiseReduceCurTime());
        noiseReduceInterval = noiseReduceInterval / 1000;
        if (noiseReduceInterval < intervalSeconds) {
            ScoreSaveView view = getView();
            if (view != null){
                view.hideProgress();
            }

            long intervalSecondTime = intervalSeconds - noiseReduceInterval;
            view = getView();
            if (view != null) {
                view.showMessage(AudioApplication.appContext.getString(R.string.noise_reduce_wait_interval,
                        String.valueOf(intervalSecondTime / 60), String.valueOf(intervalSecondTime % 60)));
            }

            return;
        }

        uploadForNoiseReduction(startMs, endMs, originFilePath, noiseRedOutPath, processAudioList, layoutId, type);
    }

    /**
     * Cuts the cached result in tempFileName to the requested range and writes it to
     * noiseRedOutPath. startMs and endMs are compared with durationSeconds, the whole seconds of
     * the source, and are converted with secondsToFrames. The third writeFile argument is a frame
     * count, which is why the middle cases subtract.
     */
    public final void trimAudio(int startMs, int endMs, String originFilePath, String noiseRedOutPath,
                           List<String> processAudioList, int layoutId, int type) {
        try {
            long videoDurationMillis = MediaFileUtils.parseDurationMillis(originFilePath);
            int durationSeconds = (int) (videoDurationMillis / 1000);
            SoundFile soundFile = SoundFile.create(tempFileName, null);

            // Start at 0 with an earlier end copies frames 0 to end. A later start with the end at
            // the full length copies from start to the last frame. A start and end both inside
            // copy end minus start frames.
            if (startMs == 0 && endMs != durationSeconds && durationSeconds > 0) {
                int svEndFrames = AudioCutUtils.secondsToFrames(endMs, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                soundFile.writeFile(new File(noiseRedOutPath), 0, svEndFrames);
            } else if (startMs != 0 && endMs == durationSeconds && durationSeconds > 0) {
                int svStartFrames = AudioCutUtils.secondsToFrames(startMs, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int endFrame = soundFile.getNumFrames() - svStartFrames;
                soundFile.writeFile(new File(noiseRedOutPath), svStartFrames, endFrame);
            } else if (startMs != 0 && endMs != durationSeconds && durationSeconds > 0) {
                int svStartFrames = AudioCutUtils.secondsToFrames(startMs, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int svEndFrames = AudioCutUtils.secondsToFrames(endMs, soundFile.getSampleRate(), soundFile.getSamplesPerFrame());
                int numFrames = svEndFrames - svStartFrames;
                soundFile.writeFile(new File(noiseRedOutPath), svStartFrames, numFrames);
            } else {
                // For the full range, or when the source length reads as 0, nothing is cut. The
                // cached file itself is delivered and noiseRedOutPath is left unwritten.
                noiseRedOutPath = tempFileName;
            }

            int index = layoutId;
            mergeAndDeliver(noiseRedOutPath, processAudioList, index, type);
        } catch (Exception e) {
            e.printStackTrace();
            ScoreSaveView view = getView();
            if (view != null) view.hideProgress();
            view = getView();
            if (view != null) view.showErrorRes(R.string.audio_trim_failed);
        }
    }

    /**
     * With an empty list the single result is delivered directly. Otherwise the entry at layoutId
     * is replaced in the caller's list, which must hold that index or set throws. All entries are
     * then concatenated in list order into a new timestamp-named wav, which is delivered.
     */
    public final void mergeAndDeliver(String resultPath, List<String> processAudioList, int layoutId, int type) {
        if (!processAudioList.isEmpty()) {
            processAudioList.set(layoutId, resultPath);
            String destFilePath = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".wav");
            List<String> mergeCmd = buildConcatArgs(processAudioList, destFilePath);
            AudioConverter.execute(mergeCmd.toArray(new String[0]));
            deliverResult(type, destFilePath);
        } else {
            deliverResult(type, resultPath);
        }
    }

    /**
     * Type 1 asks the view for a save name for the file; any other type shows the finished result
     * with the flag true. Nothing happens while the view is detached.
     */
    public final void deliverResult(int type, String mergeSavePath) {
        if (isViewAttached()) {
            ScoreSaveView view = getView();
            if (view != null) view.hideProgress();
            if (type == 1) {
                view = getView();
                if (view != null) view.showSaveName(mergeSavePath);
            } else {
                view = getView();
                if (view != null) view.showSaveResult(mergeSavePath, true);
            }
        }
    }

    public final void uploadForNoiseReduction(int startMs, int endMs, String originFilePath, String noiseRedOutPath,
                                         List<String> processAudioList, int layoutId, int type) {
        showEstimatedTime(originFilePath);

        // The source is transcoded to a timestamp-named mp3 in the cache, and that file is
        // uploaded as the "file" form part.
        String cacheUploadFile = FileUtils.makeOperateCacheFileName(String.valueOf(System.currentTimeMillis()), ".mp3");
        String[] transCodeCmd = FfmpegCommands.buildCopyArgs(originFilePath, cacheUploadFile);
        AudioConverter.execute(transCodeCmd);

        // The cool-down starts before the request is sent, so a failed request still forces the
        // wait unless the server answers 2002, which clears the stored time to 0.
        getDataManager().setNoiseReduceCurTime(System.currentTimeMillis());

        File file = new File(cacheUploadFile);
        RequestBody requestFile = RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
        MultipartBody.Part body = MultipartBody.Part.Companion.createFormData("file", file.getName(), requestFile);

        Map<String, RequestBody> params = new HashMap<>();
        String authIdSc = getDataManager().readAuthIdSc();
        RequestBody authIdSecretBody = RequestBody.Companion.create(authIdSc, MediaType.Companion.parse("text/plain"));
        
        // The form also carries the stored authIdSc and a fixed aiNoiseReduceType of "1".
        RequestBody aiNoiseReduceTypeBody = RequestBody.Companion.create("1", MediaType.Companion.parse("text/plain"));
        params.put("authIdSc", authIdSecretBody);
        params.put("aiNoiseReduceType", aiNoiseReduceTypeBody);

        Flowable<NoiseReduceResponse> observable = getDataManager()
                .uploadNoiseReduce(body, params)
                .compose(RxTransformers.applySchedulers());

        addDisposable(observable.subscribeWith(new BaseObserver<NoiseReduceResponse>(getView()) {
            @Override
            public void onNext(NoiseReduceResponse aiNoiseReduceResp) {

                // Code 0 passes the returned folder key and file name to downloadAudio, which
                // continues the pipeline.
                if (aiNoiseReduceResp.getCode() == 0) {
                    String fileName = aiNoiseReduceResp.data.noNoiseFileName;
                    String fileKeySc = aiNoiseReduceResp.data.noiseReduceFolder;

                    forwardProcess(NoiseReducePresenter.this, fileKeySc, fileName, startMs, endMs, originFilePath, noiseRedOutPath,
                            processAudioList, layoutId, type);
                } else {
                    if (aiNoiseReduceResp.getCode() == 2002) {
                        getDataManager().setNoiseReduceCurTime(0);
                    }

                    if (isViewAttached()) {
                        ScoreSaveView view = getView();
                        if (view != null) view.hideProgress();
                        view = getView();
                        if (view != null) view.showRequestError(aiNoiseReduceResp.getMsg());

                        // Code 4010 also hides loading and, after 2500 ms on the main looper,
                        // calls the native jte and kills the process, as ProcessExitObserver does
                        // but without System.exit.
                        if (aiNoiseReduceResp.getCode() == 4010) {
                            hideLoading();

                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                AudioMixJni.getInstance().jte();
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }, 2500);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    handleError(e);
                    ScoreSaveView view = getView();
                    if (view != null) view.hideProgress();
                }
            }
        }));
    }

    /**
     * Static forwarder that lets the anonymous observer call the instance download step.
     */
    private static void forwardProcess(NoiseReducePresenter noiseReducePresenter, String fileKey, String fileName,
                                       int startMs, int endMs, String originFilePath, String noiseRedOutPath,
                                       List<String> processAudioList, int layoutId, int type) {
        noiseReducePresenter.downloadAudio(fileKey, fileName,
                startMs, endMs, originFilePath, noiseRedOutPath, processAudioList, layoutId, type);
    }

    /**
     * Static forwarder used from the download lambda to run the trim step.
     */
    private static void forwardTrim(NoiseReducePresenter noiseReducePresenter, int startMs, int endMs, String originFilePath, String noiseRedOutPath,
                                    List<String> processAudioList, int layoutId, int type) {
        noiseReducePresenter.trimAudio(startMs, endMs, originFilePath, noiseRedOutPath, processAudioList, layoutId, type);
    }

    /**
     * Builds ffmpeg arguments that join the first stream of each input as audio only. Sources a
     * and b with output o give: -y -i a -i b -filter_complex [0:0][1:0]concat=n=2:v=0:a=1[out]
     * -map [out] o.
     */
    public final List<String> buildConcatArgs(List<String> sources, String output) {
        List<String> args = new ArrayList<>();
        args.add("-y");
        
        String streamNames = "";
        int index = 0;
        for (String src : sources) {
            args.add("-i");
            args.add(src);
            streamNames += "[" + index + ":0]";
            index++;
        }
        
        args.add("-filter_complex");
        args.add(streamNames + "concat=n=" + sources.size() + ":v=0:a=1[out]");
        args.add("-map");
        args.add("[out]");
        args.add(output);
        
        return args;
    }

    /**
     * Downloads the server result. An error arrives as a text/html body, which is parsed as
     * ApiResponse so its message can be shown. Any other body is streamed into the audio cache
     * under the server's file name, converted into tempFileName, and then trimAudio runs, all on
     * an io thread.
     */
    public final void downloadAudio(String fileKeySc, String fileName, int startMs, int endMs, String originFilePath,
                               String noiseRedOutPath, List<String> processAudioList, int layoutId, int type) {
        Flowable<ResponseBody> observable = getDataManager()
                .downloadFile(fileKeySc, fileName)
                .compose(RxTransformers.applySchedulers());

        addDisposable(observable.subscribeWith(new BaseObserver<ResponseBody>(getView()) {
            @Override
            public void onNext(ResponseBody responseBody) {
                MediaType contentType = responseBody.contentType();
                String type_ = String.valueOf(contentType);

                // The content type must match this exact string, including the charset, ignoring
                // case. Any other spelling is treated as audio.
                if (StringsKt.equals("text/html;charset=utf-8", type_, true)) {
                    if (isViewAttached()) {
                        ScoreSaveView scoreSaveView = getView();
                        if (scoreSaveView != null) scoreSaveView.hideProgress();

                        try {
                            String str = new String(responseBody.bytes(), Charsets.UTF_8);
                            Gson gson = new Gson();
                            ApiResponse apiResponse = gson.fromJson(str, ApiResponse.class);
                            scoreSaveView = getView();
                            if (scoreSaveView != null) scoreSaveView.showErrorMessage(apiResponse.getMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return;
                }

                String saveFileName = fileName;
                Observable.create(emitter -> {
                    InputStream inputStream = null;
                    FileOutputStream outputStream = null;

                    try {
                        inputStream = responseBody.byteStream();
                        String saveFilePath = AppPaths.getAudioCacheDir() + File.separator + saveFileName;
                        // The server-supplied name is resolved canonically and must stay inside
                        // the audio cache directory. A name such as "../x" throws before any file
                        // is opened and is reported as a download failure.
                        checkInsideDir(AppPaths.getAudioCacheDir(), saveFilePath);
                        outputStream = new FileOutputStream(saveFilePath);

                        byte[] buffer = new byte[1024];
                        int bytesRead;

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        outputStream.flush();

                        // Writing into tempFileName is what lets later showDetails calls take the
                        // cached trim path.
                        String savePath = NoiseReducePresenter.this.tempFileName;
                        String[] transCodeCmd = FfmpegCommands.buildCopyArgs(saveFilePath, savePath);
                        AudioConverter.execute(transCodeCmd);

                        forwardTrim(NoiseReducePresenter.this, startMs, endMs, originFilePath, noiseRedOutPath, processAudioList, layoutId, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            ScoreSaveView scoreSaveView = getView();
                            if (scoreSaveView != null) scoreSaveView.hideProgress();
                            scoreSaveView = getView();
                            if (scoreSaveView != null) scoreSaveView.showErrorRes(R.string.noise_reduce_download_failed);
                        }
                    } finally {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }

                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).subscribeOn(Schedulers.io()).subscribe();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isViewAttached()) {
                    ScoreSaveView view = getView();
                    if (view != null) view.hideProgress();
                    handleError(e);
                }
            }
        }));
    }

    /**
     * Loads account status. On code 0 it stores the upload interval and the longest duration used
     * by showDetails, then calls onSaved. Until this succeeds, the defaults 300 and 600000 apply.
     */
    @Override
    public void onComplete() {
        Flowable<DurationResponse> observable = getDataManager()
                .getAccountStatus()
                .compose(RxTransformers.applySchedulers());
        addDisposable(observable.subscribeWith(new BaseObserver<DurationResponse>(getView()) {
            @Override
            public void onNext(DurationResponse bean) {
                if (bean.getCode() == 0) {
                    if (isViewAttached()) {
                        DurationResponse.DurationInfo durationInfo = bean.data;
                        setIntervalSeconds(durationInfo.obtainIntervalsTime);
                        setMaxDurationMs(durationInfo.audioLongestDuration);

                        ScoreSaveView view = getView();
                        if (view != null) view.onSaved();
                    }
                } else {
                    if (isViewAttached()) {
                        ScoreSaveView view = getView();
                        if (view != null) view.showErrorMessage(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                handleError(e);
            }
        }));
    }

    /**
     * Compares canonical paths against the base directory plus a trailing separator. That stops a
     * sibling such as "/cache2/f" from matching the base "/cache", because the required prefix is
     * "/cache/".
     */
    private static void checkInsideDir(String baseDir, String filePath) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String target = new File(filePath).getCanonicalPath();
        if (!target.startsWith(prefix)) {
            throw new IOException("File name is outside the audio cache directory: " + filePath);
        }
    }

    private void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    private void setMaxDurationMs(int maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }
}
