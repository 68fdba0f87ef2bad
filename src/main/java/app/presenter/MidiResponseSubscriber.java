/*
 * Receives the reply to the audio-to-MIDI upload. On code 0 it picks a download path from
 * AudioConfig.operationType and passes it, with the returned MIDI file name, to the presenter's
 * downloadMidiFile. Any other code shows the message, and code 4010 also ends the app after a
 * delay.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.lormerix.AudioMixJni;

import java.io.File;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ScreenView;
import app.draft.FunctionType;
import app.draft.MediaItem;
import app.net.model.MidiFileResponse;
import app.rx.BaseObserver;

/**
 * 处理音频转MIDI上传请求的结果
 */
public final class MidiResponseSubscriber extends BaseObserver<MidiFileResponse> {

    private final MediaItem mediaItem;
    private final AudioConvertPresenter presenter;

    public MidiResponseSubscriber(MediaItem audioModel, AudioConvertPresenter presenter, ScreenView view) {
        super(view);
        this.mediaItem = audioModel;
        this.presenter = presenter;
    }

    @Override
    public void onNext(MidiFileResponse aiMidiResp) {
        // For MUSIC_STAFF the file goes to a temporary path named after the item's artist field;
        // for AUDIO_MIDI it goes to a unique name in the music output directory. Any other type
        // passes the initial value unchanged.
        if (aiMidiResp.getCode() == 0) {
            String newFileName = MediaFileUtils.sanitizeWithPrefix(mediaItem.artist);
            String targetDlPath = FileUtils.generateUniquePath(AppPaths.getMusicOutputDir() + File.separator, newFileName, ".mid");
            String tempMidi = FileUtils.generateFilePath(mediaItem.artist, ".mid");
            String downloadPath = "";
            if (AudioConfig.operationType == FunctionType.MUSIC_STAFF) {
                downloadPath = tempMidi;
            } else if (AudioConfig.operationType == FunctionType.AUDIO_MIDI) {
                downloadPath = targetDlPath;
            }
            presenter.downloadMidiFile(downloadPath, ((MidiFileResponse.MidiFile) aiMidiResp.data).midiFileName);
        } else {
            if (presenter.isViewAttached()) {
                ScreenView view = (ScreenView) presenter.getView();
                if (view != null) {
                    view.dismissProgress();
                    view.showError(aiMidiResp.getMsg());
                }
                // On code 4010 this hides loading, then after 2500 ms on the main looper calls the
                // native jte method and ends this process.
                if (aiMidiResp.getCode() == 4010){
                    presenter.hideLoading();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        AudioMixJni.getInstance().jte();
                        Process.killProcess(Process.myPid());
                        System.exit(0);
                    }, 2500L);
                }
            }
        }
    }

    /**
     * Network errors run BaseObserver's handling, then, while the view is attached, the
     * presenter's handleError and a progress dismissal.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (presenter.isViewAttached()) {
            presenter.handleError(e);
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.dismissProgress();
            }
        }
    }
}
