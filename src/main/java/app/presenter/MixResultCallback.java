/*
 * Completion listener for the multi-track mix started by AudioMixPresenter4.runAudioMix. It keeps
 * the presenter, the output path and the showDirectly choice, and when the session ends it
 * dismisses loading and sends the path to the view. If the view is detached at that moment,
 * nothing happens.
 */
package app.presenter;

import app.process.FFmpegSession;

import app.config.AudioConfig;
import app.contract.FolderView;
import app.rx.observer.EmptyPlaybackListener;

import app.process.TaskId;

public final class MixResultCallback extends EmptyPlaybackListener {
    public final AudioMixPresenter4 presenter;
    public final boolean showDirectly;
    public final String audioPath;

    public MixResultCallback(AudioMixPresenter4 presenter, boolean showDirectly, String audioPath) {
        this.presenter = presenter;
        this.showDirectly = showDirectly;
        this.audioPath = audioPath;
    }

    @Override
    public void onSessionComplete(FFmpegSession session) {
        if (presenter.isViewAttached()) {
            FolderView view = (FolderView) presenter.getView();
            if (view != null) {
                view.dismissLoading();
            }
            // With a non-current task id the output is not shown, and the view is told only that
            // its folder changed.
            if (TaskId.isCurrent(session.getTaskId())) {
                if (showDirectly) {
                    FolderView folderView = (FolderView) presenter.getView();
                    if (folderView != null) {
                        folderView.showFolder(audioPath);
                    }
                } else {
                    // The display name is the label stored for the current
                    // AudioConfig.operationType followed by the default format label, both read
                    // when the session completes rather than when the mix started.
                    String workAudioName = (String) AudioConfig.operationLabels
                            .get(AudioConfig.operationType) + AudioConfig.defaultFormatLabel;
                    FolderView folderView = (FolderView) presenter.getView();
                    if (folderView != null) {
                        folderView.showFolderPath(workAudioName, audioPath);
                    }
                }
            } else {
                FolderView folderView = (FolderView) presenter.getView();
                if (folderView != null) {
                    folderView.onFolderChanged();
                }
            }
        }
    }
}
