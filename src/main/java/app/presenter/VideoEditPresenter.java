/*
 * Presenter for the video playlist screen: each PlaylistView callback first puts the attached view
 * into a loading or message state, then runs a static worker on an Rx background scheduler. The
 * workers build FFmpeg argument strings and run them through AudioConverter and FfmpegRunner to
 * extract audio, reformat videos or merge clips, or they walk external storage for videos. Results
 * go to the DataStore, and output paths reach the view via showToastMessage. Extraction progress
 * uses the process-wide FFmpegKitConfig statistics callback, which a task sets before its loop and
 * clears after, so only one task's handler is active at a time. onPlaylistRefresh decrypts stored
 * server and membership end times and ends the process through ExitAppObserver when the check
 * fails.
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

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.PlaylistView;
import app.contract.ToastView2;
import app.draft.AudioRecord;
import app.draft.FunctionType;
import app.model.DataStore;
import app.process.AudioConverter;
import app.process.FfmpegRunner;
import app.process.Statistics;
import app.process.Task;
import app.process.TaskId;
import app.quota.QuotaManager;
import kotlin.text.StringsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import java.util.ListIterator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class VideoEditPresenter<V extends ToastView2> extends AudioBasePresenter<V> implements PlaylistView<V> {

    /**
     * Constructor.
     *
     * @param dataManager app.model.DataStore
     */
    public VideoEditPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void showPlaylistEmpty() {
        V view = getView();
        if (view != null) {
            // The message stays up until scanLocalVideosTask hides it when the walk ends.
            view.showMessage(R.string.scanning_videos);
        }

        // subscribe() takes no observer because the scan never emits; it drives the view itself
        // from a fresh thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> scanLocalVideosTask(VideoEditPresenter.this, emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe();
    }

    @Override
    public void showPlaylistItems(List<? extends AudioRecord> chooseVideoList) {

        V view = getView();
        if (view != null) {
            view.showLoading(R.string.extracting_audio);
        }

        // The io scheduler keeps the blocking per-file conversions off the main thread;
        // extractAudioTask hides the loading view when done.
        Observable.create((ObservableOnSubscribe<String>) it -> extractAudioTask(chooseVideoList, VideoEditPresenter.this, it))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void showPlaylistOrder(List<? extends AudioRecord> chooseVideoList) {
        V view = getView();
        if (view != null) {
            view.showLoading(R.string.converting_video);
        }

        Observable.create((ObservableOnSubscribe<String>) it -> extractVideoTask(chooseVideoList, VideoEditPresenter.this, it))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void clearPlaylist() {
        DataStore dm = getDataManager();
        // The flag is reset to false after the tip is shown, so the tip appears at most once until
        // something sets the flag back to true.
        if (dm.isVideoGuideShown()) {
            V view = getView();
            if (view != null) {
                view.showTip(R.string.video_edit_tip);
            }
            dm.setVideoGuideShown(false);
        }
    }

    @Override
    public void onPlaylistRefresh() {

        AudioMixJni.getInstance().cv();

        // The check runs on a new thread; any emitted item is delayed 2.5 s and delivered on the
        // main thread to ExitAppObserver, so output from showError is on screen that long before
        // the process exits.
        Observable.create((ObservableOnSubscribe<String>) emitter -> checkTrialExpired(
                VideoEditPresenter.this, emitter))
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExitAppObserver());
    }

    /**
     * checkTrialExpired.
     *
     * @param presenter VideoEditPresenter
     * @param emitter   ObservableEmitter<String>
     */
    private static void checkTrialExpired(VideoEditPresenter presenter,
                                          ObservableEmitter<String> emitter) {

        // Any exception, including a decryption failure or a NumberFormatException from parseLong,
        // lands in the catch and takes the exit path.
        try {

            String curServerTime;
            String endTimeStr;
            String curServerTimeEnc = presenter.getDataManager().getCurrentServerTimeSc();
            String memEndTimeStrEnc = presenter.getDataManager().getMemEndTime();

            /* curServerTime. */
            if (TextUtils.isEmpty(curServerTimeEnc)) {
                // An empty string marks a missing stored value; for members the isEmpty checks
                // below then treat it as a failed check.
                curServerTime = "";
            } else {
                AudioMixJni audioEditor = AudioMixJni.getInstance();
                // Both stored values are decrypted with the key returned by arpkn on the native
                // instance.
                curServerTime = RsaUtils.rsaDecrypt(curServerTimeEnc, audioEditor.arpkn());
            }

            /* endTimeStr. */
            if (TextUtils.isEmpty(memEndTimeStrEnc)) {
                endTimeStr = "";
            } else {
                AudioMixJni audioEditor = AudioMixJni.getInstance();
                endTimeStr = RsaUtils.rsaDecrypt(memEndTimeStrEnc, audioEditor.arpkn());
            }

            // Only members are checked; for non-members nothing is emitted, so ExitAppObserver
            // never fires unless an exception occurred earlier.
            if (presenter.isMemberValid()) {
                // Compares the decrypted values as longs, and equality passes: end 1700 with
                // server 1600 returns, while end 1500 falls through to showError and exit.
                if (!TextUtils.isEmpty(curServerTime)
                        && !TextUtils.isEmpty(endTimeStr)
                        && Long.parseLong(endTimeStr) >= Long.parseLong(curServerTime)) {
                    return;
                }

                presenter.showError();
                // This item is what reaches ExitAppObserver after the delay.
                emitter.onNext("");
            }
        } catch (Exception e) {
            // Decryption runs before the membership test, so a failure here triggers the exit for
            // non-members too.
            presenter.showError();
            emitter.onNext("");
        }
    }

    /**
     * Builds the merged file's base name from the label mapped to the current
     * AudioConfig.operationType plus defaultFormatLabel; mergeVideosTask adds the unique suffix
     * and ".mp4".
     */
    private String buildOutputName() {

        StringBuilder outNameSb = new StringBuilder();
        FunctionType operationIndex = AudioConfig.operationType;
        outNameSb.append(AudioConfig.operationLabels.get(operationIndex))
                .append(AudioConfig.defaultFormatLabel);

        return outNameSb.toString();
    }

    /**
     * extractAudioTask.
     *
     * @param chooseVideoList List<? extends AudioRecord>
     * @param presenter       VideoEditPresenter
     * @param it              ObservableEmitter<String>
     */
    private static void extractAudioTask(List<? extends AudioRecord> chooseVideoList,
                                         VideoEditPresenter presenter,
                                         ObservableEmitter<String> it) {

        // The use is recorded before any conversion starts, so it counts even if the commands
        // fail.
        QuotaManager.recordUseAsync();

        // Single-element arrays let the statistics lambda read values the loop keeps updating,
        // since captured locals must be effectively final.
        final long[] totalDuration = {0};
        final double[] percent = {0};
        String destFilePath = "";
        double fileCount = 0;

        // The callback reads the current file's duration and the fraction of files already done,
        // and it ignores updates once the view detaches.
        FFmpegKitConfig.enableStatisticsCallback((Statistics stats) -> {
            if (!presenter.isViewAttached() || stats.getTime() <= 0) {
                return;
            }
            // Sub-progress
            BigDecimal totalTime = new BigDecimal(totalDuration[0]);
            BigDecimal currentTime = new BigDecimal(stats.getTime());
            // Percent of the current file, rounded half-up: time 30000 of a 120000 total gives 25.
            int needTime = ((currentTime.multiply(new BigDecimal(100))).divide(totalTime, 0, BigDecimal.ROUND_HALF_UP)).intValue();

            // Total progress
            int value = (int) (needTime / chooseVideoList.size() + percent[0] * 100);
            ToastView2 view = (ToastView2) presenter.getView();
            if (view != null) {
                view.setLoadingProgress(value);
            }
        });

        for (AudioRecord audioRecord : chooseVideoList) {

            String fileUrl = audioRecord.album;
            // The duration is reset per file so sub-progress is relative to the file being
            // converted.
            totalDuration[0] = MediaFileUtils.parseDurationMillis(fileUrl);
            String fileName = FileUtils.getFileNameWithoutExtension(fileUrl);
            String cleanName = MediaFileUtils.sanitizeWithPrefix(fileName);
            // Output goes to the music directory with a name made unique there, and the extension
            // comes from the configured output format.
            String extractPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator,
                    cleanName,
                    "." + AudioConfig.getOutputExtension());
            destFilePath = extractPath;
            String[] formatFileCmd = FfmpegCommands.buildClampSampleRateArgs(fileUrl, extractPath);

            // Set before the command runs, so callbacks during this file add the right base: 0 for
            // the first file, 1/n for the second.
            percent[0] = (fileCount) / chooseVideoList.size();
            AudioConverter.executeArgs(formatFileCmd);
            fileCount = fileCount + 1;
            // Each output path is added to the DataStore once its command returns.
            presenter.getDataManager().updateAudio(extractPath);
        }

        // Clearing the global callback stops later FFmpeg runs from pushing progress into this
        // view.
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ToastView2 view = (ToastView2) presenter.getView();
            if (view != null) {
                view.hideLoading();
                // A single file shows its output path; for several files an empty string is
                // passed.
                view.showToastMessage((chooseVideoList.size() == 1) ? destFilePath : "");
            }
        }
    }

    /**
     * extractVideoTask.
     *
     * @param chooseVideoList List<? extends AudioRecord>
     * @param presenter       VideoEditPresenter
     * @param it              ObservableEmitter<String>
     */
    private static void extractVideoTask(List<? extends AudioRecord> chooseVideoList,
                                         VideoEditPresenter presenter,
                                         ObservableEmitter<String> it) {

        // Mirrors extractAudioTask but writes reformatted video to the movies directory in
        // defaultVideoFormat and records it with addVideoRecord.
        QuotaManager.recordUseAsync();

        final long[] totalDuration = {0};
        final double[] percent = {0};
        String videoPath = "";
        double fileCount = 0;

        FFmpegKitConfig.enableStatisticsCallback((Statistics stats) -> {
            if (!presenter.isViewAttached() || stats.getTime() <= 0) {
                return;
            }
            // Sub-progress
            int needTime = ArrayUtils.percentOf(stats.getTime(), totalDuration[0]);

            // Total progress
            int value = (int) (needTime / chooseVideoList.size() + percent[0] * 100);
            ToastView2 view = (ToastView2) presenter.getView();
            if (view != null) {
                view.setLoadingProgress(value);
            }
        });

        for (AudioRecord audioRecord : chooseVideoList) {

            String fileUrl = audioRecord.album;
            totalDuration[0] = MediaFileUtils.parseDurationMillis(fileUrl);
            String fileName = FileUtils.getFileNameWithoutExtension(fileUrl);
            String cleanName = MediaFileUtils.sanitizeWithPrefix(fileName);
            String destFilePath = AppPaths.getMoviesOutputDir() + File.separator;
            String extractPath = FileUtils.generateUniquePath(destFilePath,
                    cleanName,
                    "." + AudioConfig.defaultVideoFormat);
            videoPath = extractPath;
            String[] formatFileCmd = FfmpegCommands.buildFormatArgs(fileUrl, extractPath);

            // The base fraction is set before the run, as in extractAudioTask.
            percent[0] = (fileCount) / chooseVideoList.size();
            AudioConverter.executeArgs(formatFileCmd);
            fileCount = fileCount + 1;
            presenter.getDataManager().addVideoRecord(extractPath);
        }

        // Clears the process-wide callback before the final view update.
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ToastView2 view = (ToastView2) presenter.getView();
            if (view != null) {
                view.hideLoading();
                view.showToastMessage((chooseVideoList.size() == 1) ? videoPath : "");
            }
        }
    }

    @Override
    public void updatePlaylistItems(List<? extends AudioRecord> chooseVideoList) {

        V view = getView();
        if (view != null) {
            view.showLoading(R.string.merging_videos);
        }

        // The merge starts asynchronously inside mergeVideosTask, which then completes at once;
        // the FFmpeg callbacks hide the loading view.
        Observable.create((ObservableOnSubscribe<String>) it -> mergeVideosTask(VideoEditPresenter.this, chooseVideoList, it))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * mergeVideosTask.
     *
     * @param presenter       VideoEditPresenter
     * @param chooseVideoList List<? extends AudioRecord>
     * @param emitter         ObservableEmitter<String>
     */
    private static void mergeVideosTask(VideoEditPresenter presenter,
                                        List<? extends AudioRecord> chooseVideoList,
                                        ObservableEmitter<String> emitter) {

        // The use is recorded up front, as in the other tasks.
        QuotaManager.recordUseAsync();

        String fileName = presenter.buildOutputName();
        String destFilePath = AppPaths.getMoviesOutputDir() + "/";
        // The name is made unique inside the movies directory so existing merges are never
        // overwritten.
        final String destFilePathFinal = FileUtils.generateUniquePath(destFilePath, fileName, ".mp4");

        /* Add silent audio for video without audio. */
        for (int i = 0; i < chooseVideoList.size(); i++) {

            String vPath = chooseVideoList.get(i).album;

            /* Check whether the video has a stream containing audio.
             * It is valid only when it has audio index number. */
            String probeCmd = "-v error -select_streams a -show_entries stream=index -of csv=p=0 \"" + vPath + "\"";
            // Lists audio stream indices as CSV; the output read through probe.getName() is empty
            // when the file has no audio stream.
            Task probe = FfmpegRunner.execute(probeCmd);
            String audioIndexInfo = probe.getName();
            if (audioIndexInfo == null || StringsKt.isBlank(audioIndexInfo)) {
                // The concat filter needs an [i:a] for every input, so audio-less clips get a copy
                // with a silent stereo 44.1 kHz AAC track; the video stream is copied and -t is
                // the duration in seconds, e.g. 12500 ms gives 12.5.
                String silentOutPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".mp4");
                long duration = MediaFileUtils.parseDurationMillis(vPath);
                double durationSeconds = duration / 1000f;
                String cmdAddSilentAudio = "-i \"" + vPath + "\" " + "-f lavfi -t "
                        + durationSeconds + " "
                        + "-i anullsrc=channel_layout=stereo:sample_rate=44100 "
                        + "-c:v copy -c:a aac -b:a 64k -shortest"
                        + " \"" + silentOutPath + "\"";
                Task result = AudioConverter.execute(cmdAddSilentAudio);
                // The record's album is replaced only when TaskId.isCurrent accepts the result,
                // which changes the caller's list items for everything below.
                if (TaskId.isCurrent(result.getTaskId())) {
                    chooseVideoList.get(i).album = silentOutPath;
                }
            }
        }

        /* probeVideo. */
        String vPath0 = chooseVideoList.get(0).album;
        String probeVideoCmd = "-v error -select_streams v:0 "
                + "-show_entries stream=width,height,sample_aspect_ratio -of csv=p=0 \"" + vPath0 + "\"";
        Task probe = FfmpegRunner.execute(probeVideoCmd);
        CharSequence infoCs = probe.getName();
        String info = infoCs.toString();
        // Defaults of 720x1280 apply whenever the probe leaves a field empty.
        String width = "720";
        String height = "1280";
        // Probe output like "1920,1080,1:1" splits into width 1920, height 1080 and SAR "1:1".
        List<String> parts = StringsKt.split(info.trim(), new String[]{","}, false, 0);
        if (!parts.isEmpty()) {
            String trimmedWidth = StringsKt.trim(parts.get(0)).toString();
            if (trimmedWidth.length() != 0) {
                width = trimmedWidth;
            }
        }
        if (parts.size() > 1) {
            String trimmedHeight = StringsKt.trim(parts.get(1)).toString();
            if (trimmedHeight.length() != 0) {
                height = trimmedHeight;
            }
        }

        String sar = (parts.size() > 2) ? StringsKt.trim(parts.get(2)).toString() : "";
        // A missing, N/A or zero SAR becomes 1/1; otherwise ':' turns into '/', so "4:3" becomes
        // "4/3" for setsar.
        if (sar.length() == 0 || StringsKt.equals(sar, "N/A", true) || sar.equals("0:1") || sar.equals("0/1")) {
            sar = "1/1";
        } else {
            sar = StringsKt.replace(sar, ":", "/", false);
        }

        StringBuilder concatSb = new StringBuilder();
        StringBuilder vas = new StringBuilder();
        // Format Videos
        for (int i = 0; i < chooseVideoList.size(); i++) {
            int c = i;
            // Each input is set to 30 fps, scaled down to fit the box while keeping its aspect
            // ratio, padded to centre it, given the common SAR and labelled [vi].
            concatSb.append("[").append(c).append(":v]")
                    .append("fps=").append("30")
                    .append(",scale=").append(width).append(":").append(height)
                    .append(":force_original_aspect_ratio=decrease,")
                    .append("pad=").append(width).append(":").append(height)
                    .append(":(ow-iw)/2:(oh-ih)/2,setsar=").append(sar)
                    .append("[v").append(c).append("];");
            // Collects [vi][i:a] pairs in input order, which is the interleaving concat expects.
            vas.append("[v").append(c).append("][").append(c).append(":a]");
        }

        // Combine Videos
        concatSb.append(vas).append("concat=n=")
                .append(chooseVideoList.size()).append(":v=1:a=1")
                .append("[outv][outa]");
        String concat = concatSb.toString();

        StringBuilder inputFiles = new StringBuilder();
        // Inputs are added in list order so index i in the filter refers to the same file,
        // including any silent-audio replacement.
        for (int i = 0; i < chooseVideoList.size(); i++) {
            AudioRecord audioRecord = chooseVideoList.get(i);
            String filePath = audioRecord.album;
            inputFiles.append("-i \"").append(filePath).append("\" ");
        }

        long totalDuration = 0;
        // The summed durations of the final input paths are the denominator for merge progress.
        for (ListIterator<? extends AudioRecord> iterator = chooseVideoList.listIterator(); iterator.hasNext(); ) {
            AudioRecord audioRecord = iterator.next();
            String filePath = audioRecord.album;
            totalDuration += MediaFileUtils.parseDurationMillis(filePath);
        }

        long finalTotalDuration = totalDuration;
        // Maps the filter's outputs and encodes with libx264 ultrafast and AAC; the lambdas run
        // when the async session finishes and as statistics arrive.
        AudioConverter.executeAsync(inputFiles.toString() + "-filter_complex " + concat + " -map \"[outv]\" -map \"[outa]\" -c:v libx264 -preset ultrafast -c:a aac -strict -2 \"" + destFilePathFinal + "\"",
                session -> {
                    // TaskId.isCurrent on the session's task id decides between the success and
                    // failure branches.
                    if (TaskId.isCurrent(session.getTaskId())) {
                        // Success
                        if (presenter.isViewAttached()) {
                            // The merged file is recorded only while a view is attached; otherwise
                            // it stays on disk unrecorded.
                            presenter.getDataManager().addVideoRecord(destFilePathFinal);
                            ToastView2 view = (ToastView2) presenter.getView();
                            if (view != null) {
                                view.hideLoading();
                                view.showToastMessage(destFilePathFinal);
                            }
                        }
                    } else {
                        // Failed
                        if (presenter.isViewAttached()) {
                            ToastView2 view = (ToastView2) presenter.getView();
                            if (view != null) {
                                view.hideLoading();
                            }
                            ToastView2 view2 = (ToastView2) presenter.getView();
                            if (view2 != null) {
                                view2.showToast(R.string.merge_video_failed);
                            }
                        }
                        // On failure the partial output is deleted whether or not a view is
                        // attached.
                        FileUtils.deleteFile(destFilePathFinal);
                    }
                },
                null,
                stats -> {
                    if (stats.getTime() <= 0) return;
                    if (presenter.isViewAttached()) {
                        // Sub-progress.
                        int progress = ArrayUtils.percentOf(stats.getTime(), finalTotalDuration);
                        ToastView2 view = (ToastView2) presenter.getView();
                        if (view != null) {
                            view.setLoadingProgress(progress);
                        }
                    }
                });

        // Completes right after starting the merge, not when it finishes.
        emitter.onComplete();
    }

    /**
     * scanLocalVideosTask.
     *
     * @param presenter VideoEditPresenter
     * @param it        ObservableEmitter<String>
     */
    private static void scanLocalVideosTask(VideoEditPresenter presenter,
                                            ObservableEmitter<String> it) {

        /* playListName. */
        List<String> playListName = new ArrayList<>();
        // Existing records are reduced to bare file names (text after the last separator) and
        // handed to MediaScanVisitor.
        List<AudioRecord> alreadyRecords = presenter.getDataManager().queryRecords("");
        for (AudioRecord audioRecord : alreadyRecords) {
            String fileUrl = audioRecord.album;
            int startIndex = fileUrl.lastIndexOf(
                    File.separator) + 1;
            String fileName = fileUrl.substring(startIndex);
            playListName.add(fileName);
        }

        /* Scan local videos. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Walks the external root to unlimited depth and follows symbolic links.
                Files.walkFileTree(
                        Paths.get(AppPaths.externalRootDir),
                        new HashSet<>(Arrays.asList(FileVisitOption.FOLLOW_LINKS)),
                        Integer.MAX_VALUE,
                        new MediaScanVisitor(playListName));
            } catch (IOException e) {
                // I/O errors are only printed; the finally block still hides the scanning message.
                e.printStackTrace();
            } finally {
                if (presenter.isViewAttached()) {
                    ToastView2 view = (ToastView2) presenter.getView();
                    if (view != null) {
                        view.hideMessage();
                    }
                }
            }
        }

        // Runs on every path, after a walk or none, so the view always gets the finished toast
        // while attached.
        if (presenter.isViewAttached()) {
            ToastView2 view = (ToastView2) presenter.getView();
            if (view != null) {
                view.dismissToast();
            }
            ToastView2 view2 = (ToastView2) presenter.getView();
            if (view2 != null) {
                view2.hideMessage();
            }
            ToastView2 view3 = (ToastView2) presenter.getView();
            if (view3 != null) {
                view3.showToast(R.string.scan_videos_finished);
            }
        }
    }
}
