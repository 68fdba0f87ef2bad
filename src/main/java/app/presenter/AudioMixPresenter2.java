/*
 * Runs batch audio jobs chosen through SelectionView callbacks, and checks membership from stored
 * encrypted times. Most entry points show a loading view, then run one static worker inside
 * Observable.create on an RxJava io thread. The per-file workers loop over the selected paths and
 * run FFmpeg synchronously for each one, registering outputs with the data store. They report
 * progress through a global FFmpegKit statistics callback that reads one-element arrays the loop
 * updates before each run. The mix workers build one FFmpeg argument list over all inputs and run
 * it asynchronously, leaving completion to DelayMixCallback or DurationMixCallback.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import app.process.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;
import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ErrorView;
import app.contract.SelectionView;
import app.model.DataStore;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Maps each SelectionView callback to one audio job or membership check, and reaches the view
 * through getView and isViewAttached from the base presenter.
 */
public final class AudioMixPresenter2<V extends ErrorView> extends AudioBasePresenter<V> implements SelectionView<V> {

    public AudioMixPresenter2(DataStore dataManager) {
        super(dataManager);
        Intrinsics.checkNotNullParameter(dataManager, "dataManager");
    }

    // Emits when the membership has expired or its stored times cannot be read
    public static final void checkTrialExpired(AudioMixPresenter2 presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        String memEndTimeStrDec;
        String curServerTimeDec;
        String memEndTimeEnc;
        String curServerTimeStrEnc;
        try {
            curServerTimeStrEnc = presenter.getDataManager().getCurServerTime();
            memEndTimeEnc = presenter.getDataManager().getMemEndTime();
            // An empty stored value becomes an empty string instead of being decrypted, and the
            // check below treats an empty string as expired.
            if (TextUtils.isEmpty(curServerTimeStrEnc)) {
                curServerTimeDec = "";
            } else {
                curServerTimeDec = RsaUtils.decryptByPublicKey(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            }
            if (TextUtils.isEmpty(memEndTimeEnc)) {
                memEndTimeStrDec = "";
            } else {
                memEndTimeStrDec = RsaUtils.decryptByPublicKey(memEndTimeEnc, AudioMixJni.getInstance().arpkn());
            }
            // When isMemberValid returns false, nothing is emitted, so the delayed subscriber in
            // clearSelection never fires.
            if (presenter.isMemberValid()) {
                // For example, an end time of 1000 against a server time of 1500 emits, while
                // equal times do not. At most one item is emitted and the emitter is never
                // completed.
                if (TextUtils.isEmpty(curServerTimeDec) || TextUtils.isEmpty(memEndTimeStrDec)
                        || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeDec)) {
                    presenter.showError();
                    emitter.onNext("");
                }
            }
        } catch (Exception e) {
            presenter.showError();
            emitter.onNext("");
        }
    }

    /**
     * Re-encodes every selected file into AudioConfig.defaultAudioFormat, one synchronous FFmpeg
     * run after another, with output in the music output directory.
     */
    public static final void convertFiles(final List selectedFilePath, final AudioMixPresenter2 presenter, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // One-element arrays let the statistics lambda see values the loop changes: the current
        // file's duration and the fraction of files finished before it.
        final long[] totalDuration = {0};
        final double[] percent = {0.0};
        // The callback is global to FFmpegKit, so it replaces any callback set earlier and fires
        // for every synchronous run in the loop below.
        FFmpegKitConfig.enableStatisticsCallback(newStatistics -> {
            if (presenter.isViewAttached() && newStatistics.getTime() > 0) {
                // Each file's own percent is divided by the file count and added to the finished
                // share. For example, with 4 files on the second file (percent 0.25) and
                // progressPercent at 50, the result is 50/4 = 12 after the int cast, plus 25,
                // giving 37.
                int newProgress = (int) ((int) (ArrayUtils.progressPercent(newStatistics.getTime(), totalDuration[0]) / selectedFilePath.size()) + (percent[0] * 100));
                ErrorView errorView = (ErrorView) presenter.getView();
                if (errorView != null) {
                    errorView.updateProgress(newProgress);
                }
            }
        });
        double filesDone = 0.0;
        boolean allSucceeded = true;
        for (String filePath : (List<String>) selectedFilePath) {
            // Set before the run starts, so callbacks for this file divide by this file's length
            // and not the previous one's.
            totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
            String title = FileUtils.getFileNameTitle(filePath);
            String safeName = MediaFileUtils.sanitizeWithPrefix(title);
            String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, safeName, "." + AudioConfig.defaultAudioFormat);
            String[] commands = FfmpegCommands.buildAudioEncodeArgs(filePath, newPath);
            // Written before the blocking run so every callback during this file adds the share of
            // files already done.
            percent[0] = filesDone / (double) selectedFilePath.size();
            FFmpegSession session = FFmpegKit.executeWithArguments(commands);
            // Only a successful encode is registered as output. One failure clears allSucceeded,
            // yet the loop still goes on to the rest of the files.
            if (ReturnCode.isSuccess(session.getReturnCode())) {
                presenter.getDataManager().addOutputFile(newPath);
            } else {
                allSucceeded = false;
            }
            filesDone += 1.0;
        }
        // Completion UI runs even if individual encodes fail; only successful outputs are
        // recorded, and the success message is shown only when every encode succeeded.
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null && allSucceeded) {
                errorView.showMessage(R.string.save_success);
            }
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.updateProgressDone();
            }
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                errorView3.showRetry();
            }
        }
    }

    // Plays the inputs one after another: each input is delayed by the durations of the previous ones plus the gap
    public static final void mixWithDelay(final AudioMixPresenter2 presenter, final List selectedFilePath, final int delayMillis, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The quota use for delay mixing is recorded here and not in showPage.
        QuotaManager.recordUseAsync();
        String name = presenter.getTempFileName();
        String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, name, "." + AudioConfig.getOutputExtension());
        String filter = "";
        String inputs = "";
        List arguments = new ArrayList();
        // -y lets FFmpeg overwrite an existing file at the destination path.
        arguments.add("-y");
        long outputDuration = 0;
        int index = 0;
        for (String filePath : (List<String>) selectedFilePath) {
            arguments.add("-i");
            arguments.add(filePath);
            // Each input gets the same adelay value for both channels, equal to the summed lengths
            // and gaps before it. For files of 3000 and 5000 ms with a 1000 ms gap, this builds
            // [0:a]adelay=0|0[a0];[1:a]adelay=4000|4000[a1];
            filter = filter + "[" + index + ":a]adelay=" + outputDuration + "|" + outputDuration + "[a" + index + "];";
            inputs = inputs + "[a" + index + "]";
            index++;
            // outputDuration is added only after the filter uses it, so input i is delayed by
            // inputs 0..i-1 plus i gaps. The total also counts a gap after the last input: 10000
            // in the example.
            outputDuration += MediaFileUtils.parseDurationMillis(filePath);
            outputDuration += delayMillis;
        }
        arguments.add("-filter_complex");
        // duration=longest runs the mix until the last delayed input ends, and normalize=0 keeps
        // each input at its own level instead of scaling by the input count.
        arguments.add(filter + inputs + "amix=inputs=" + selectedFilePath.size() + ":duration=longest:normalize=0[out]");
        arguments.add("-map");
        arguments.add("[out]");
        // Forces two output channels whatever the input layouts are.
        arguments.add("-ac");
        arguments.add("2");
        Intrinsics.checkNotNullExpressionValue(newPath, "destFilePath");
        arguments.add(newPath);
        // A final copy for the lambda; the progress percentage uses the summed length including
        // the trailing gap.
        final long mixDuration = outputDuration;
        // Runs asynchronously with a per-session statistics callback instead of the global one.
        // DelayMixCallback handles success or failure when the session ends.
        FFmpegKit.executeWithArgumentsAsync((String[]) arguments.toArray(new String[0]), new DelayMixCallback(presenter, newPath), null, (newStatistics -> {
            if (newStatistics.getTime() > 0 && presenter.isViewAttached()) {
                int newProgress = ArrayUtils.progressPercent(newStatistics.getTime(), mixDuration);
                ErrorView errorView = (ErrorView) presenter.getView();
                if (errorView != null) {
                    errorView.updateProgress(newProgress);
                }
            }
        }));
        // Completes right after scheduling, before FFmpeg finishes, so the Rx chain carries no
        // result; outcome and progress arrive only through the callbacks.
        emitter.onComplete();
    }

    /**
     * Mixes all inputs at once. durationType chooses both the amix duration mode and the progress
     * denominator: 0 gives shortest and the minimum length, 1 gives first and input 0's length, 2
     * gives longest and the maximum length.
     */
    public static final void mixWithDuration(final AudioMixPresenter2 presenter, final List selectedFilePath, final int durationType, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        QuotaManager.recordUseAsync();
        String name = presenter.getTempFileName();
        String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, name, "." + AudioConfig.getOutputExtension());
        List durations = new ArrayList();
        List arguments = new ArrayList();
        arguments.add("-y");
        long outputDuration = 0;
        for (String filePath : (List<String>) selectedFilePath) {
            arguments.add("-i");
            arguments.add(filePath);
            // Durations are kept in input order, so index 0 matches the first -i and the first
            // mode.
            durations.add(Long.valueOf(MediaFileUtils.parseDurationMillis(filePath)));
        }
        arguments.add("-filter_complex");
        String amixDuration;
        switch (durationType) {
            case 0:
                // Collections.min and max throw NoSuchElementException, and get(0) throws
                // IndexOutOfBoundsException, when no files are selected.
                outputDuration = ((Number) Collections.min(durations)).longValue();
                amixDuration = "shortest";
                break;
            case 1:
                outputDuration = ((Number) durations.get(0)).longValue();
                amixDuration = "first";
                break;
            case 2:
                outputDuration = ((Number) Collections.max(durations)).longValue();
                amixDuration = "longest";
                break;
            default:
                // Any other type mixes as shortest but leaves the progress denominator at 0.
                outputDuration = 0;
                amixDuration = "shortest";
                break;
        }
        // No -map is given, so FFmpeg picks the amix output as the default audio stream.
        // The mix is stereo at the output rate, whatever the first input's layout and rate.
        arguments.add("amix=inputs=" + selectedFilePath.size() + ":duration=" + amixDuration
                + ",aformat=sample_rates=" + AudioConfig.outputSampleRateIndex + ":channel_layouts=stereo");
        Intrinsics.checkNotNullExpressionValue(newPath, "destFilePath");
        arguments.add(newPath);
        final long mixDuration = outputDuration;
        // Unlike mixWithDelay, this statistics lambda does not check isViewAttached; it only skips
        // a null view.
        FFmpegKit.executeWithArgumentsAsync((String[]) arguments.toArray(new String[0]), new DurationMixCallback(presenter, newPath), null, (statistics -> {
            Intrinsics.checkNotNullParameter(statistics, "statistics");
            if (statistics.getTime() > 0) {
                int newProgress = ArrayUtils.progressPercent(statistics.getTime(), mixDuration);
                ErrorView errorView = (ErrorView) presenter.getView();
                if (errorView != null) {
                    (errorView).updateProgress(newProgress);
                }
            }
        }));
        // Completes before the asynchronous mix ends; DurationMixCallback reports the outcome.
        emitter.onComplete();
    }

    /**
     * Denoises each selected file into the music output directory. AudioConfig.layoutId picks one
     * of three pipelines for every file in the batch.
     */
    public static final void reduceNoiseFiles(List selectedFilePath, String audioTempPath, String rmTempPath, AudioMixPresenter2 presenter, ObservableEmitter it) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        try {
            String[] commands;
            for (String filePath : (List<String>) selectedFilePath) {
                String safeName = MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameTitle(filePath));
                String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, safeName, "." + AudioConfig.getOutputExtension());
                // Layouts 2 and 3 use a single FFmpeg filter pass from source to output. Layout 4
                // and every other value go through the two temp WAV paths and a native step.
                if (AudioConfig.layoutId != 2 && AudioConfig.layoutId != 3) {
                    if (AudioConfig.layoutId == 4) {
                        // The same two temp paths are reused for every file, so each file's
                        // intermediate data goes to the paths the previous file used.
                        String[] wavCommands = FfmpegCommands.buildAudioEncodeArgs(filePath, audioTempPath);
                        FFmpegKit.executeWithArguments(wavCommands);
                        // reduceNoise reads audioTempPath and writes rmTempPath, which is then
                        // encoded to the final output.
                        AudioMixJni.getInstance().reduceNoise(audioTempPath, rmTempPath, AudioConfig.loopEnabled);
                        commands = FfmpegCommands.buildAudioEncodeArgs(rmTempPath, newPath);
                    } else {
                        String[] wavCommands = FfmpegCommands.buildAudioEncodeArgs(filePath, audioTempPath);
                        FFmpegKit.executeWithArguments(wavCommands);
                        // adoNoisered also takes the noise profile file and smoothRatio as a
                        // string.
                        AudioMixJni.getInstance().adoNoisered(audioTempPath, rmTempPath, AppPaths.noiseProfileFile, "" + AudioConfig.smoothRatio);
                        commands = FfmpegCommands.buildAudioEncodeArgs(rmTempPath, newPath);
                    }
                } else {
                    commands = FfmpegCommands.buildFilterArgs(filePath, newPath);
                }
                // The return code is not checked, so newPath is registered even if this run
                // produced nothing.
                FFmpegKit.executeWithArguments(commands);
                presenter.getDataManager().addOutputFile(newPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each view call fetches the view again and skips null, and all of them are skipped once
        // the view is detached.
        if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.showMessage(R.string.process_complete);
            }
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.updateProgressDone();
            }
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                errorView3.showRetry();
            }
        }
    }

    /**
     * Re-encodes every selected file with the default bitrate and MP3 sample rate passed as
     * strings, reporting progress through BigDecimalProgressListener.
     */
    public static final void transcodeFiles(final List selectedFilePath, final AudioMixPresenter2 presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        final long[] totalDuration = {0};
        final double[] percent = {0.0};
        double filesDone = 0.0;
        // The listener holds the same arrays the loop writes, so it sees each file's duration and
        // base fraction as they change.
        FFmpegKitConfig.enableStatisticsCallback(new BigDecimalProgressListener(presenter, totalDuration, selectedFilePath, percent));
        for (String filePath : (List<String>) selectedFilePath) {
            totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
            String commands[];
            String title = FileUtils.getFileNameTitle(filePath);
            String safeName = MediaFileUtils.sanitizeWithPrefix(title);
            String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, safeName, "." + AudioConfig.getOutputExtension());
            commands = FfmpegCommands.buildRawAudioArgs(String.valueOf(AudioConfig.defaultBitrate), String.valueOf(AudioConfig.defaultMp3SampleRate), filePath, newPath);
            percent[0] = filesDone / (double) selectedFilePath.size();
            // The return code is ignored, so every destination path is registered as output.
            FFmpegKit.executeWithArguments(commands);
            presenter.getDataManager().addOutputFile(newPath);
            filesDone += 1.0;
        }
        // Clearing the global callback stops later FFmpeg runs from reporting progress against
        // this batch's arrays.
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.showMessage(R.string.process_complete);
            }
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.updateProgressDone();
            }
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                errorView3.showRetry();
            }
        }
    }

    /**
     * Same loop as transcodeFiles, but builds tempo arguments with AudioConfig.attackGain and
     * reports progress through ScaledProgressListener.
     */
    public static final void encodeFiles(final List selectedFilePath, final AudioMixPresenter2 presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        final long[] totalDuration = {0};
        final double[] percent = {0.0};
        double filesDone = 0.0;
        FFmpegKitConfig.enableStatisticsCallback(new ScaledProgressListener(presenter, totalDuration, selectedFilePath, percent));
        for (String filePath : (List<String>) selectedFilePath) {
            totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
            String title = FileUtils.getFileNameTitle(filePath);
            String safeName = MediaFileUtils.sanitizeWithPrefix(title);
            String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, safeName, "." + AudioConfig.getOutputExtension());
            String[] commands = FfmpegCommands.buildTempoArgs(filePath, newPath, "" + AudioConfig.attackGain);
            percent[0] = filesDone / (double) selectedFilePath.size();
            FFmpegKit.executeWithArguments(commands);
            presenter.getDataManager().addOutputFile(newPath);
            filesDone += 1.0;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.showMessage(R.string.process_complete);
            }
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.updateProgressDone();
            }
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                errorView3.showRetry();
            }
        }
    }

    /**
     * Same loop again, with volume and denoise arguments built from AudioConfig.bassGain and
     * progress through updateScaledProgress.
     */
    public static final void processFiles(final List selectedFilePath, final AudioMixPresenter2 presenter, ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        final long[] totalDuration = {0};
        final double[] percent = {0.0};
        double filesDone = 0.0;
        FFmpegKitConfig.enableStatisticsCallback(newStatistics -> updateScaledProgress(presenter, totalDuration, selectedFilePath, percent, newStatistics));
        for (String filePath : (List<String>) selectedFilePath) {
            totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
            String title = FileUtils.getFileNameTitle(filePath);
            String safeName = MediaFileUtils.sanitizeWithPrefix(title);
            String newPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, safeName, "." + AudioConfig.getOutputExtension());
            String[] commands = FfmpegCommands.buildVolumeDenoiseArgs(filePath, newPath, "" + AudioConfig.bassGain);
            percent[0] = filesDone / (double) selectedFilePath.size();
            FFmpegKit.executeWithArguments(commands);
            presenter.getDataManager().addOutputFile(newPath);
            filesDone += 1.0;
        }
        FFmpegKitConfig.enableStatisticsCallback(null);
        if (presenter.isViewAttached()) {
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.showMessage(R.string.process_complete);
            }
            ErrorView errorView2 = (ErrorView) presenter.getView();
            if (errorView2 != null) {
                errorView2.updateProgressDone();
            }
            ErrorView errorView3 = (ErrorView) presenter.getView();
            if (errorView3 != null) {
                errorView3.showRetry();
            }
        }
    }

    /**
     * Combines the current file's elapsed time with the share of files already finished into one
     * batch percentage.
     */
    public static final void updateScaledProgress(AudioMixPresenter2 presenter, long[] totalDuration,
                                                  List selectedFilePath, double[] percent, Statistics newStatistics) {
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(totalDuration, "$totalDuration");
        Intrinsics.checkNotNullParameter(selectedFilePath, "$selectedFilePath");
        Intrinsics.checkNotNullParameter(percent, "$percent");
        Intrinsics.checkNotNullParameter(newStatistics, "newStatistics");
        if (presenter.isViewAttached() && newStatistics.getTime() > 0) {
            // Rounding mode 4 is ROUND_HALF_UP to zero decimals. For a time of 4500 in a file of
            // 9000 this gives 50; with 2 files that is 25, plus 50 for the first file finished, so
            // 75. A totalDuration of 0 makes the BigDecimal divide throw ArithmeticException.
            int newProgress = (int) ((int) (new BigDecimal(newStatistics.getTime())
                    .multiply(new BigDecimal(100)).divide(new BigDecimal(totalDuration[0]), 0, 4)
                    .doubleValue() / selectedFilePath.size()) + (percent[0] * 100));
            ErrorView errorView = (ErrorView) presenter.getView();
            if (errorView != null) {
                errorView.updateProgress(newProgress);
            }
        }
    }

    /**
     * Starts the noise-reduction batch with two fresh random-UUID WAV temp paths shared by every
     * file in it.
     */
    @Override
    public void showSelected(List<String> selectedFilePath) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        QuotaManager.recordUseAsync();
        ErrorView errorView = (ErrorView) getView();
        if (errorView != null) {
            errorView.showProgressDialog(R.string.processing);
        }
        String audioTempPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        String rmTempPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // View calls inside the worker run on the io thread; observeOn affects only emissions, and
        // this worker emits none.
        Observable.create(it -> {
            reduceNoiseFiles(
                    selectedFilePath,
                    audioTempPath,
                    rmTempPath,
                    presenter,
                    it
            );
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void showUnselected(List<String> selectedFilePath) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        QuotaManager.recordUseAsync();
        ErrorView errorView = (ErrorView) this.getView();
        if (errorView != null) {
            errorView.showLoading(R.string.processing);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // Runs transcodeFiles on an io thread.
        Observable.create(it -> {
            transcodeFiles(selectedFilePath, presenter, it);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void showChoices(List<String> selectedFilePath) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        QuotaManager.recordUseAsync();
        ErrorView it = (ErrorView) this.getView();
        if (it != null) {
            it.showLoading(R.string.processing);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // Runs processFiles on an io thread.
        Observable.create(emitter ->
                processFiles(selectedFilePath, presenter, emitter)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public final String getTempFileName() {
        // Looks up the label for AudioConfig.operationType and appends the default format label;
        // the mix workers use it as the base name of the output file.
        return (String) AudioConfig.operationLabels.get(AudioConfig.operationType) + AudioConfig.defaultFormatLabel;
    }

    // Terminates the app once the delayed membership check emits
    @Override
    public void clearSelection() {
        // cv is called first, then the check runs on a new thread and any emission reaches the
        // main thread 2500 ms later.
        AudioMixJni.getInstance().cv();
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        Observable.create(emitter -> {
            checkTrialExpired(
                    presenter,
                    emitter
            );
        })
                .delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object object) {
                        Intrinsics.checkNotNullParameter(object, "object");
                        // Hides loading, calls jte, then ends the process.
                        AudioMixPresenter2.this.hideLoading();
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }
                });
    }

    /**
     * Despite its name, returns true only when the decrypted native key equals strT(), both stored
     * times are present, and the end time is later than the server time.
     */
    @Override
    public boolean isSelectionEmpty() {
        String memEndTimeStrEnc = getDataManager().getMemEndTime();
        String curServerTimeStrEnc = getDataManager().getCurServerTime();
        long memEndTime;
        long curServerTime;
        // Both stored values must be non-empty, otherwise the method returns false without
        // decrypting them.
        if (Intrinsics.areEqual(RsaUtils.decryptByPublicKey(AppPaths.getNativeKey(), AudioMixJni.getInstance().arpkn()), AudioMixJni.getInstance().strT())
                && !TextUtils.isEmpty(memEndTimeStrEnc) && !TextUtils.isEmpty(curServerTimeStrEnc)) {
            String memEndTimeStrDec = RsaUtils.decryptByPublicKey(memEndTimeStrEnc, AudioMixJni.getInstance().arpkn());
            Intrinsics.checkNotNullExpressionValue(memEndTimeStrDec, "decryptByPublicKey(memEn\u2026ni.getInstance().arpkn())");
            memEndTime = Long.parseLong(memEndTimeStrDec);
            String curServerTimeStrDec = RsaUtils.decryptByPublicKey(curServerTimeStrEnc, AudioMixJni.getInstance().arpkn());
            Intrinsics.checkNotNullExpressionValue(
                    curServerTimeStrDec,
                    "decryptByPublicKey(\n    \u2026tance().arpkn()\n        )");
            curServerTime = Long.parseLong(curServerTimeStrDec);
            // Strictly later: an end time of 2000 against 1500 returns true, equal times return
            // false. Parse failures are not caught here and reach the caller.
            return memEndTime > curServerTime;
        }
        return false;
    }

    @Override
    public void showRecent(List<String> selectedFilePath) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        QuotaManager.recordUseAsync();
        ErrorView errorView = (ErrorView) getView();
        if (errorView != null) {
            errorView.showLoading(R.string.processing);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // Runs encodeFiles on an io thread.
        Observable.create(it -> {
            encodeFiles(
                    selectedFilePath,
                    presenter,
                    it
            );
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    @Override
    public void showFavorites(List<String> selectedFilePath) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        QuotaManager.recordUseAsync();
        ErrorView errorView = (ErrorView) this.getView();
        if (errorView != null) {
            errorView.showLoading(R.string.converting);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // No observeOn here, and convertFiles makes all its view calls from the io thread as well.
        Observable.create(emitter ->
            convertFiles(
                    selectedFilePath,
                    presenter,
                    emitter
            )
        )
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void showPage(List<String> selectedFilePath, int delayMillis) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        ErrorView errorView = (ErrorView) this.getView();
        if (errorView != null) {
            errorView.showLoading(R.string.delay_mixing);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // No quota call here because mixWithDelay records it.
        Observable.create(emitter -> mixWithDelay(presenter, selectedFilePath, delayMillis, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public void showPageAt(List<String> selectedFilePath, int type) {
        Intrinsics.checkNotNullParameter(selectedFilePath, "selectedFilePath");
        ErrorView errorView = (ErrorView) getView();
        if (errorView != null) {
            errorView.showLoading(R.string.mixing);
        }
        final AudioMixPresenter2<V> presenter = AudioMixPresenter2.this;
        // mixWithDuration records the quota use and starts the asynchronous mix.
        Observable.create(emitter -> mixWithDuration(presenter, selectedFilePath, type, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
