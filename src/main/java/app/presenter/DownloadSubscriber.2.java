package app.presenter;

import com.elnelin.R;

import app.config.AudioConfig;
import app.contract.ScreenView;
import app.draft.FunctionType;
import app.rx.observer.SimpleObserver;

/**
 * 处理音频转换成MIDI成功后从服务器下载文件成功
 */
public final class DownloadSubscriber extends SimpleObserver<String> {

    private final AudioConvertPresenter presenter;

    public DownloadSubscriber(AudioConvertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String downloadFilePath) {
        // Receives the written file path and does nothing once the view is detached. Progress is
        // dismissed first. Staff mode then hands the path on, while AUDIO_MIDI only confirms the
        // save and refreshes the screen.
        if (presenter.isViewAttached()) {
            ScreenView view = (ScreenView) presenter.getView();
            if (view != null) {
                view.dismissProgress();
            }
            if (AudioConfig.operationType == FunctionType.MUSIC_STAFF) {
                if (view != null) {
                    view.showScreenBanner(downloadFilePath);
                }
            } else if (AudioConfig.operationType == FunctionType.AUDIO_MIDI) {
                if (view != null) {
                    view.showMessage(R.string.midi_saved);
                    view.refreshScreen();
                }
            }
        }
    }
}
