/*
 * Drives the batch audio screen. Each single-track job first sets AudioConfig.operationType.
 * eachTrack then runs the job over every path on an io thread, records each written output in the
 * data store and reports percent progress. Back on the main thread, it closes the screen if at
 * least one file was written. The mixes and both checks go straight to the held
 * AudioMixPresenter2, which shares the same view. attachView must run before any job so that
 * getView and the delegate's view are set, and detachView releases the delegate first.
 */
package mvp;

import com.arthenica.ffmpegkit.ReturnCode;
import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.lormerix.AudioMixJni;

import java.util.List;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.draft.FunctionType;
import app.model.DataStore;
import app.presenter.AudioBasePresenter;
import app.presenter.AudioMixPresenter2;
import app.process.AudioConverter;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The older batch audio screen's presenter (ui.multipro.MultiAuProcessActivity). Volume, length,
 * fade in, fade out and reverse write one file for each selected track into the music output
 * folder, kept in the works list, and close the screen when the last is written: the volume and
 * reverse as the program's batch volume and reverse do them (FFmpeg), the length as its cut does
 * (the first seconds, in the track's own format), the fades through the program's fade
 * (AudioMixJni.adoFade, with the type and lengths that AudioConfig keeps). The two mixes, the
 * membership check on opening and the members-only check are the program's batch presenter's
 * (AudioMixPresenter2): music is mixed as long as the longest track, a recording (the first track
 * selected) with the others as long as the recording, and the screen gets back the mix's name.
 */
public class MultiAuProcessMvpPresenter<V extends MultiAuProcessMvpView> extends AudioBasePresenter<V> {
    /**
     * Delegate for the mixes and checks; it gets the same view on attach and loses it on detach,
     * so both presenters always report to one screen.
     */
    private final AudioMixPresenter2<V> batch;

    public MultiAuProcessMvpPresenter(DataStore dataManager) {
        super(dataManager);
        batch = new AudioMixPresenter2<>(dataManager);
    }

    @Override
    public void attachView(V view) {
        super.attachView(view);
        // The delegate is attached after this presenter, so it reports through the same
        // MultiAuProcessMvpView defaults.
        batch.attachView(view);
    }

    @Override
    public void detachView() {
        batch.detachView();
        super.detachView();
    }

    /**
     * The program's check, a moment after the screen opens, that closes the app when a
     * membership has lapsed.
     */
    public void start() {
        batch.clearSelection();
    }

    /**
     * Whether the members-only jobs may run.
     */
    public boolean canProcess() {
        // Returns the delegate's isSelectionEmpty as it stands; this class keeps no selection of
        // its own.
        return batch.isSelectionEmpty();
    }

    /**
     * volume is a percentage of each track's level: 100 keeps it, 50 halves it.
     */
    public void changeVolume(List<String> paths, int volume) {
        // Set before eachTrack starts, so the shared static names this job while the tracks are
        // written.
        AudioConfig.operationType = FunctionType.MULTI_AUDIO_VOLUME;
        // FFmpeg gets the factor as a decimal string: 100 gives "1.0", 50 gives "0.5" and 150
        // gives "1.5".
        eachTrack(paths, false, (input, output) ->
                run(FfmpegCommands.buildVolumeVideoArgs(input, output, String.valueOf(volume / 100f))));
    }

    /**
     * Each track keeps its first duration ms; a shorter one is kept whole.
     */
    public void changeDuration(List<String> paths, long duration) {
        AudioConfig.operationType = FunctionType.CUT_EDIT;
        // The cut starts at "0" and lasts the duration in seconds, so 2500 ms gives "2.5".
        // sameFormat true keeps the input's extension instead of AudioConfig's output extension.
        eachTrack(paths, true, (input, output) ->
                run(FfmpegCommands.buildCutArgs("0", String.valueOf(duration / 1000f), input, output)));
    }

    public void fadeIn(List<String> paths) {
        AudioConfig.operationType = FunctionType.FADE;
        // The fourth fade argument carries AudioConfig.bandCount and the fifth "0"; fadeOut swaps
        // which one is zero. adoFade returning 0 counts as success.
        eachTrack(paths, false, (input, output) -> AudioMixJni.getInstance().adoFade(input, output,
                AudioConfig.encodingHint, String.valueOf(AudioConfig.bandCount), "0") == 0);
    }

    public void fadeOut(List<String> paths) {
        AudioConfig.operationType = FunctionType.FADE;
        eachTrack(paths, false, (input, output) -> AudioMixJni.getInstance().adoFade(input, output,
                AudioConfig.encodingHint, "0", String.valueOf(AudioConfig.bandResolution)) == 0);
    }

    public void reverseAudio(List<String> paths) {
        AudioConfig.operationType = FunctionType.REVERSE;
        eachTrack(paths, false, (input, output) -> run(FfmpegCommands.buildReverseAudioArgs(input, output)));
    }

    public void mixAudio(List<String> paths) {
        AudioConfig.operationType = FunctionType.MULTI_AU_MIX;
        batch.showPageAt(paths, 2);
    }

    public void mixRecord(List<String> paths) {
        AudioConfig.operationType = FunctionType.MULTI_AU_MIX;
        batch.showPageAt(paths, 1);
    }

    /**
     * True only when the FFmpeg session ends with a success code; any other code makes eachTrack
     * skip that track.
     */
    private static boolean run(String[] arguments) {
        return ReturnCode.isSuccess(AudioConverter.execute(arguments).getReturnCode());
    }

    /**
     * One track's work: write output from input and report whether it succeeded.
     */
    private interface TrackJob {
        boolean write(String input, String output);
    }

    /**
     * Runs the job on each track in turn off the main thread. The output takes the track's name
     * with the job's label, in the output format (or the track's own when sameFormat).
     */
    private void eachTrack(List<String> paths, boolean sameFormat, TrackJob job) {
        // Use is recorded once per batch, before any track runs, however many tracks succeed.
        QuotaManager.recordUseAsync();
        // The screen can detach while the loop runs, so every view call here is null-guarded.
        V view = getView();
        if (view != null) {
            view.showLoading(R.string.processing);
        }
        Observable.fromCallable(() -> {
            int written = 0;
            for (int i = 0; i < paths.size(); i++) {
                String input = paths.get(i);
                // With sameFormat, the extension comes from the input, so song.flac stays .flac;
                // otherwise every output takes AudioConfig's output extension.
                String extension = sameFormat ? FileUtils.getExtension(input) : AudioConfig.getOutputExtension();
                // The name is the input's title after sanitizeWithPrefix, passed through
                // generateUniquePath in the music output folder.
                String output = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir(),
                        MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameTitle(input)), "." + extension);
                // Only successful outputs are stored and counted; a failed track still advances
                // the progress.
                if (job.write(input, output)) {
                    getDataManager().addOutputFile(output);
                    written++;
                }
                V progressView = getView();
                if (progressView != null) {
                    // Whole-percent share of tracks done: with 3 paths it reports 33, 66 and 100.
                    // An empty list skips the loop, so this never divides by zero.
                    progressView.updateProgress((i + 1) * 100 / paths.size());
                }
            }
            return written;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(Integer written) {
                        V doneView = getView();
                        // A screen that detached meanwhile gets nothing, and the result is
                        // dropped.
                        if (doneView == null) {
                            return;
                        }
                        doneView.hideLoading();
                        // Zero written (every track failed, or there were no paths) shows the
                        // failure message and leaves the screen open; any success shows completion
                        // and closes it through onCancel.
                        if (written == 0) {
                            doneView.showMessage(R.string.process_failed);
                        } else {
                            doneView.showMessage(R.string.process_complete);
                            doneView.onCancel();
                        }
                    }
                });
    }
}
