/*
 * Converts an audio file into a new mp3 on the subscribing thread, then passes the new path
 * downstream or reports failure through KeyBpmPresenter's view. KeyBpmPresenter.submitQuery
 * creates it for formats it does not upload as they are, subscribes it on a new thread and
 * observes it on the main thread.
 */
package app.presenter;

import app.contract.FilterView;
import app.process.AudioConverter;
import app.process.FFmpegSession;
import app.process.TaskId;

import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

// Converts the audio file to mp3 and emits the new path.
public final class AudioConvertOnSubscribe implements ObservableOnSubscribe<String> {
    public final String audioPath;
    public final KeyBpmPresenter presenter;

    public AudioConvertOnSubscribe(String audioPath, KeyBpmPresenter presenter) {
        this.audioPath = audioPath;
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // Each run writes a new file, named from the current time in milliseconds plus the .mp3
        // extension.
        String mp3Path = FileUtils.generateFilePath(String.valueOf(System.currentTimeMillis()), ".mp3");
        String[] command = FfmpegCommands.buildCopyArgs(audioPath, mp3Path);
        FFmpegSession session = AudioConverter.execute(command);
        // Success is TaskId.isCurrent on the session's task id. On failure nothing is emitted, so
        // the upload step downstream never starts.
        if (TaskId.isCurrent(session.getTaskId())) {
            emitter.onNext(mp3Path);
        } else {
            // The view is fetched and null-checked again before each call, because it may have
            // detached by the time the conversion ends.
            FilterView filterView = (FilterView) presenter.getView();
            if (filterView != null) {
                filterView.hideLoading();
            }
            FilterView filterView2 = (FilterView) presenter.getView();
            if (filterView2 != null) {
                filterView2.showFailureRes(R.string.convert_failed);
            }
        }
    }
}
