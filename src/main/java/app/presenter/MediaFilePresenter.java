/*
 * Runs the long media jobs behind an AlertView: it scans storage for videos, extracts audio from
 * files, re-encodes videos, merges videos and checks membership expiry. Each view-facing method
 * first shows a loading or progress indicator, then starts an Observable on a background scheduler
 * that calls a static worker with the presenter and the emitter. The workers run FFmpeg commands
 * through AudioConverter and FfmpegRunner and record their outputs in the DataStore. They report
 * back to the view only while it is attached, and they check getView() for null again before each
 * call. Extraction progress comes from the process-wide FFmpegKitConfig statistics callback, which
 * shares one-element arrays with the worker loop. Merging uses its own per-run statistics callback
 * instead.
 */
package app.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.process.AudioConverter;
import app.process.FfmpegRunner;
import app.process.Statistics;
import app.process.Task;
import app.process.TaskId;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.config.AppPaths;
import app.config.AudioConfig;

import app.draft.AudioRecord;

import app.model.DataStore;

import app.quota.QuotaManager;

import app.rx.observer.SimpleObserver;

import app.contract.AlertView;
import app.contract.FavoritesView;

import org.jetbrains.annotations.NotNull;

/**
 * Each public callback starts its work off the main thread and returns at once. Results reach the
 * view later, from the worker thread or from FFmpeg callbacks.
 */
public final class MediaFilePresenter<V extends AlertView> extends AudioBasePresenter<V> implements FavoritesView<V> {

    public MediaFilePresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showFavoritesEmpty() {
        // The view may already be detached, so the indicator is shown only when one is present.
        if (getView() != null) {
            getView().showLoading(R.string.scanning_media);
        }
        // subscribe() is called with no observer, so anything the worker emits is ignored. The
        // worker's only output is the calls it makes on the view.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                scanVideoFiles(MediaFilePresenter.this, emitter);
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    @Override
    public void showFavorites(@NonNull List<String> selectedFilePath) {
        if (getView() != null) {
            getView().showProgress(R.string.extracting_audio);
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                extractAudioFiles(selectedFilePath, MediaFilePresenter.this, emitter);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 작업 유형 라벨과 기본 형식 라벨로 출력 파일 이름을 만듭니다.
     */
    @NotNull
    public final String getOutputDir() {
        // mergeVideoFiles uses this as the base file name. The result depends on the static
        // AudioConfig.operationType value at the time of the call.
        return AudioConfig.operationLabels.get(AudioConfig.operationType) + AudioConfig.defaultFormatLabel;
    }

    @Override
    public void showFavoriteOrder(@NonNull final ArrayList<String> selectedFilePath) {
        if (getView() != null) {
            getView().showProgress(R.string.converting_video);
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                extractVideoFiles(selectedFilePath, MediaFilePresenter.this, emitter);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onFavoritesRefresh() {
        AudioMixJni.getInstance().cv();
        // checkTrialExpired emits only when the check fails. If the check passes, nothing is
        // emitted, onNext never runs and the app keeps running. If the check fails, the emission
        // is held for 2500 ms and is then delivered on the main thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                checkTrialExpired(MediaFilePresenter.this, emitter);
            }
        }).delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {

                    @Override
                    public void onNext(@NonNull Object object) {
                        hideLoading();
                        AudioMixJni.getInstance().jte();
                        // System.exit runs only if killing the app's own process returns control
                        // to this method.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }

                });
    }

    @Override
    public void updateFavorites(@NonNull final ArrayList<String> selectedFilePath) {
        if (getView() != null) {
            getView().showProgress(R.string.merging_videos);
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                mergeVideoFiles(MediaFilePresenter.this, selectedFilePath, emitter);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 음향
     */
    public static final void extractAudioFiles(
            List<String> selectedFilePath,
            MediaFilePresenter<?> presenter,
            ObservableEmitter<Object> emitter) {
        // Converts the selected files one at a time into the music output directory and registers
        // each output with updateAudio. When all files are done it hides the progress indicator
        // and shows an alert with the output path. The path is set only when exactly one file was
        // selected; for two or more files the alert receives the initial empty value.
        QuotaManager.recordUseAsync();
        // The statistics lambda can only capture effectively final locals, so the loop shares its
        // changing values through one-element arrays. duration[0] holds the current file's length
        // in milliseconds, and percent[0] holds the fraction of files already finished.
        final long[] duration = {0};
        double progress = 0;
        final double[] percent = {progress};
        // This callback is a process-wide setting. It is enabled before the loop and cleared after
        // it, so every FFmpeg run in between reports progress into this presenter and these
        // arrays.
        FFmpegKitConfig.enableStatisticsCallback(
                statistics -> onAudioExtractProgress(presenter, duration, selectedFilePath, percent, statistics));
        String resultFilePath = "";
        for (String path : selectedFilePath) {
            // This must be set before the conversion starts, so that progress ticks for this file
            // divide by this file's own length.
            duration[0] = MediaFileUtils.parseDurationMillis(path);
            String outputFileName = FileUtils.getFileNameWithoutExtension(path);
            outputFileName = MediaFileUtils.sanitizeWithPrefix(outputFileName);
            String dstFilePath = FileUtils.generateUniquePath(
                    AppPaths.getMusicOutputDir() + File.separator, outputFileName, "." + AudioConfig.getOutputExtension());
            String[] command = FfmpegCommands.buildClampSampleRateArgs(path, dstFilePath);
            // Example: with 4 files, the third file has progress 2, so percent[0] is 0.5 and its
            // progress bar starts at 50.
            percent[0] = progress / selectedFilePath.size();
            AudioConverter.run(command);
            presenter.getDataManager().updateAudio(dstFilePath);
            if (selectedFilePath.size() == 1) {
                resultFilePath = dstFilePath;
            }
            progress++;
        }
        // Clearing the callback stops later FFmpeg runs from updating this batch's view.
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
            }
            if (presenter.getView() != null) {
                presenter.getView().showAlertMessage(resultFilePath);
            }
        }
    }

    public static final void onAudioExtractProgress(
            MediaFilePresenter<?> presenter,
            long[] duration,
            List<String> selectedFilePath,
            double[] percent,
            Statistics statistics) {
        // Ticks whose time is not greater than 0 are ignored. The calculation is time times 100,
        // divided by the file length and rounded half-up to a whole percent; a duration of 0 makes
        // divide throw ArithmeticException. Example: time 30000, duration 60000, 2 files and
        // percent[0] of 0.5 give 50, then 50/2 = 25, then 25 + 50 = 75.
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            // 진행률 = 처리된 시간 / 전체 시간
            BigDecimal b1 = new BigDecimal(statistics.getTime());
            BigDecimal b2 = new BigDecimal(100);
            BigDecimal b3 = new BigDecimal(duration[0]);
            double progressNumber = b1.multiply(b2)
                    .divide(b3, 0, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // Dividing by the file count gives each file an equal share of the overall bar.
            progressNumber /= selectedFilePath.size();
            int finalProgress = (int) ((int) progressNumber + percent[0] * 100);
            if (presenter.getView() != null) {
                presenter.getView().updateProgress(finalProgress);
            }
        }
    }

    /**
     * 비디오
     */
    public static final void extractVideoFiles(ArrayList<String> selectedFilePath, MediaFilePresenter<?> presenter, ObservableEmitter<Object> emitter) {
        // Follows the same steps as extractAudioFiles, but re-encodes each file with
        // buildFormatArgs into the movies output directory, using the default video extension.
        // Each output is stored with insertVideoRecord.
        QuotaManager.recordUseAsync();
        final long[] duration = {0};
        double progress = 0;
        final double[] percent = {progress};
        FFmpegKitConfig.enableStatisticsCallback(
                statistics -> onVideoExtractProgress(presenter, duration, selectedFilePath, percent, statistics));
        String resultFilePath = "";
        for (String path : selectedFilePath) {
            duration[0] = MediaFileUtils.parseDurationMillis(path);
            String outputFileName = FileUtils.getFileNameWithoutExtension(path);
            outputFileName = MediaFileUtils.sanitizeWithPrefix(outputFileName);
            String dstFilePath = FileUtils.generateUniquePath(
                    AppPaths.getMoviesOutputDir() + File.separator, outputFileName, "." + AudioConfig.defaultVideoFormat);
            String[] command = FfmpegCommands.buildFormatArgs(path, dstFilePath);
            // This is set before the run, so progress ticks for this file are offset by the share
            // of files already finished.
            percent[0] = progress / selectedFilePath.size();
            AudioConverter.run(command);
            presenter.getDataManager().insertVideoRecord(dstFilePath);
            if (selectedFilePath.size() == 1) {
                resultFilePath = dstFilePath;
            }
            progress++;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            if (presenter.getView() != null) {
                presenter.getView().hideProgress();
            }
            if (presenter.getView() != null) {
                presenter.getView().showAlertMessage(resultFilePath);
            }
        }
    }

    public static final void onVideoExtractProgress(
            MediaFilePresenter<?> presenter,
            long[] durations,
            ArrayList<String> selectedFilePath,
            double[] percent,
            Statistics statistics) {
        // Uses the same offset scheme as the audio version, but the per-file percent is a whole
        // number, so dividing by the file count truncates. Example: percentOf gives 75 and there
        // are 2 files, so 75/2 = 37; with percent[0] at 0.5 the result is 37 + 50 = 87.
        if (presenter.isViewAttached() && statistics.getTime() > 0) {
            // 진행률 = 처리된 시간 / 전체 시간
            long progressNumber = ArrayUtils.percentOf(statistics.getTime(), durations[0]);
            progressNumber /= selectedFilePath.size();
            int finalProgress = (int) (progressNumber + percent[0] * 100);
            if (presenter.getView() != null) {
                presenter.getView().updateProgress(finalProgress);
            }
        }
    }

    /**
     * 비디오 병합
     */
    public static final void mergeVideoFiles(MediaFilePresenter<?> presenter, ArrayList<String> selectedFilePath, ObservableEmitter<Object> emitter) {
        // Merges the inputs in list order into one MP4. First it adds silent audio to inputs that
        // have no audio stream. Then it reads the first input's frame size, builds a concat filter
        // graph and starts FFmpeg asynchronously.
        QuotaManager.recordUseAsync();
        String outputFileName = presenter.getOutputDir();
        String dstFilePath = FileUtils.generateUniquePath(
                AppPaths.getMoviesOutputDir() + "/", outputFileName, ".mp4");

        // 오디오 스트림이 없는 비디오에는 무음 오디오를 추가합니다.
        for (int i = 0; i < selectedFilePath.size(); i++) {
            String path = selectedFilePath.get(i);
            // The probe prints one index per audio stream, and the output is read through
            // getName(). Any non-blank text means the file has audio and is left unchanged.
            Task session = FfmpegRunner.execute("-v error -select_streams a -show_entries stream=index -of csv=p=0 \""
                    + path + "\"");
            String audioStreams = session.getName();
            if (audioStreams != null && !isBlank(audioStreams)) {
                continue;
            }
            // The silent track is stereo at 44100 Hz and its length is the file's duration in
            // seconds, for example 12500 ms becomes 12.5. The video stream is copied and -shortest
            // ends the output with the shorter stream.
            String dstFilePathAudio = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
            String cmdAddSilentAudio = "-i \"" + path + "\" -f lavfi -t " + (double) (MediaFileUtils.parseDurationMillis(path) / 1000.0F)
                    + " -i anullsrc=channel_layout=stereo:sample_rate=44100 -c:v copy -c:a aac -b:a 64k -shortest \""
                    + dstFilePathAudio + "\"";
            Task session1 = AudioConverter.convert(cmdAddSilentAudio);
            if (TaskId.isCurrent(session1.getTaskId())) {
                // This changes the caller's list in place. The entry is replaced only when the
                // task is reported as current; otherwise the original path stays.
                selectedFilePath.set(i, dstFilePathAudio);
            }
        }
        // 첫 번째 비디오의 해상도를 가져옵니다.
        Task probe = FfmpegRunner.execute("-v error -select_streams v:0 -show_entries stream=width,height -of csv=s=x:p=0 \""
                + selectedFilePath.get(0) + "\"");
        // The output has the form WIDTHxHEIGHT. If there is no "x" in the output, for example when
        // the first input has no video stream, reading index 1 throws.
        String[] dimensionArray = probe.getName().trim().split("x");
        String width = dimensionArray[0];
        String height = dimensionArray[1];

        StringBuilder inputVideo = new StringBuilder();
        StringBuilder inputCount = new StringBuilder();
        // Every input is brought to 30 fps and scaled to fit inside the first input's frame, then
        // centered with padding. This gives concat streams that share one size and frame rate.
        // inputCount pairs each input's streams, so 2 inputs give [v0][0:a][v1][1:a] followed by
        // concat=n=2.
        for (int i = 0; i < selectedFilePath.size(); i++) {
            inputVideo.append("[").append(i)
                    .append(":v]fps=").append("30")
                    .append(",scale=").append(width)
                    .append(":").append(height)
                    .append(":force_original_aspect_ratio=decrease,")
                    .append("pad=").append(width)
                    .append(":").append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2[v").append(i).append("];");
            inputCount.append("[v").append(i).append("][").append(i).append(":a]");
        }
        // The graph contains a space, so it is wrapped in quotes. The mapped outputs are encoded
        // as H.264 video and AAC audio.
        String filterComplexCmd = "\"" + inputVideo + " "
                + inputCount
                + "concat=n=" + selectedFilePath.size() + ":v=1:a=1[outv][outa]\" -map \"[outv]\" -map \"[outa]\" "
                + "-c:v libx264 -c:a aac -strict -2";
        StringBuilder inputFile = new StringBuilder();
        long allMergeDuration = 0;
        // Inputs are added in list order, so input index i matches the [i:v] and [i:a] labels. The
        // summed duration includes any files that were replaced with silent-audio copies.
        for (String filepath : selectedFilePath) {
            inputFile.append("-i \"").append(filepath).append("\" ");
            allMergeDuration += MediaFileUtils.parseDurationMillis(filepath);
        }
        String cmd = inputFile + "-filter_complex " + filterComplexCmd + " \"" + dstFilePath + "\"";
        final long finalAllMergeDuration = allMergeDuration;

        // runAsync returns before the merge finishes. Its completion callback treats a current
        // task id as success. On success the record is inserted only if the view is still attached
        // at that moment; otherwise the merge_failed message is shown.
        AudioConverter.runAsync(cmd, session -> {
            if (TaskId.isCurrent(session.getTaskId())) {
                if (presenter.isViewAttached()) {
                    presenter.getDataManager().insertVideoRecord(dstFilePath);
                    if (presenter.getView() != null) {
                        presenter.getView().hideProgress();
                    }
                    if (presenter.getView() != null) {
                        presenter.getView().showAlertMessage(dstFilePath);
                    }
                }
            } else {
                if (presenter.isViewAttached()) {
                    if (presenter.getView() != null) {
                        presenter.getView().hideProgress();
                    }
                    if (presenter.getView() != null) {
                        presenter.getView().showMessage(R.string.merge_failed);
                    }
                }
            }
        }, null, statistics -> {
            // Progress here is measured against the total length of all inputs, not against a
            // single file.
            if (statistics.getTime() > 0 && presenter.isViewAttached()) {
                // 진행률 = 처리된 시간 / 전체 시간
                int progressNumber = ArrayUtils.percentOf(statistics.getTime(), finalAllMergeDuration);
                if (presenter.getView() != null) {
                    presenter.getView().updateProgress(progressNumber);
                }
            }
        });
        // Completes as soon as the merge is queued, while FFmpeg is still running.
        emitter.onComplete();
    }

    // 공백 문자만 있으면 true
    private static boolean isBlank(String text) {
        // The loop returns false at the first character that is neither whitespace nor a space
        // character, so no-break spaces also count as blank. An empty string returns true.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 스캔
     */
    public static final void scanVideoFiles(MediaFilePresenter<?> presenter, ObservableEmitter<Object> emitter) {
        // Collects only the bare file names of stored records, taken from the text after the last
        // separator in album. The visitor therefore matches videos by name alone, and a file in
        // another folder with a known name is not passed to the media scanner.
        List<String> filePaths = new ArrayList<>();
        List<AudioRecord> audioRecords = presenter.getDataManager().queryRecords("");
        for (AudioRecord audioRecord : audioRecords) {
            String filePath = audioRecord.album;
            String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
            filePaths.add(fileName);
        }
        // Files.walkFileTree requires API 26. On older versions no walk happens, but the
        // completion messages below are still shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Set<FileVisitOption> options = new HashSet<>(Arrays.asList(FileVisitOption.FOLLOW_LINKS));
                // The walk follows symbolic links and has no depth limit. An IOException is only
                // logged, and the steps after it still run.
                Files.walkFileTree(Paths.get(AppPaths.externalRootDir), options, Integer.MAX_VALUE, new MediaScanVisitor(filePaths));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // On API 26 and later dismissLoading is called here and again below, so the view
                // must accept being dismissed twice.
                if (presenter.isViewAttached()) {
                    if (presenter.getView() != null) {
                        presenter.getView().dismissLoading();
                    }
                }
            }
        }
        if (presenter.isViewAttached()) {
            if (presenter.getView() != null) {
                presenter.getView().dismissAlert();
            }
            if (presenter.getView() != null) {
                presenter.getView().dismissLoading();
            }
            if (presenter.getView() != null) {
                presenter.getView().showMessage(R.string.scan_completed);
            }
        }
    }

    /**
     * 체크 기간.
     */
    public static final void checkTrialExpired(MediaFilePresenter<?> presenter, ObservableEmitter<Object> emitter) {
        // Reads two encrypted values from the DataStore and decrypts each one with a key obtained
        // from native code. An empty stored value decrypts to nothing.
        try {

            String curServerTimeSc = presenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeSc = presenter.getDataManager().getMemEndTime();
            String curServerTime = TextUtils.isEmpty(curServerTimeSc) ? "" : RsaUtils.rsaDecrypt(curServerTimeSc,
                    AudioMixJni.getInstance().arpkn());
            String memEndTime = TextUtils.isEmpty(memEndTimeSc) ? "" : RsaUtils.rsaDecrypt(memEndTimeSc,
                    AudioMixJni.getInstance().arpkn());

            // Non-members never fail this check, even when both values are missing. For members, a
            // missing value or an end time earlier than the server time triggers showError and an
            // emission.
            if (presenter.isMemberValid()) {
                if (TextUtils.isEmpty(curServerTime) || TextUtils.isEmpty(memEndTime)) {
                    presenter.showError();
                    emitter.onNext("");
                    return;
                }
                // 회원 만료 시간이 서버 시간보다 이르면 에러 처리.
                if (Long.parseLong(memEndTime) < Long.parseLong(curServerTime)) {
                    presenter.showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            // Any failure, such as a decrypt error or a NumberFormatException, also triggers an
            // emission, and this applies to non-members as well. onFavoritesRefresh reacts to that
            // emission by ending the process.
            presenter.showError();
            emitter.onNext("");
        }
    }
}
