/*
 * Receives each saved result file from AiAudioPresenter.downloadAudioFile on the main thread. It
 * shows the file by download type, counts it in the presenter's shared downloadCount, and closes
 * the waiting view when the run is complete. It does nothing once the view is detached.
 */
package app.presenter;

import app.rx.observer.SimpleObserver;

public final class DownloadObserver extends SimpleObserver<String> {

    public final AiAudioPresenter<?> presenter;
    public final int downloadType;
    public final boolean singleFile;

    public DownloadObserver(AiAudioPresenter<?> presenter, int downloadType, boolean singleFile) {
        this.presenter = presenter;
        this.downloadType = downloadType;
        this.singleFile = singleFile;
    }

    @Override
    public void onNext(String downloadFilePath) {

        if (presenter.isViewAttached()) {
            if (downloadType == 1) {
                if (presenter.getView() != null) {
                    presenter.getView().showMessage(downloadFilePath);
                }
            }

            if (downloadType == 2) {
                if (presenter.getView() != null) {
                    presenter.getView().showSong(downloadFilePath);
                }
            }


            // The waiting view closes once both tracks, or the only requested one, are downloaded
            AiAudioPresenter<?> aiAudioPresenter = presenter;
            // The read and write are separate steps on the shared counter. With two files, the
            // first makes it 1 and the second makes it 2, which triggers the hide.
            AiAudioPresenter.setDownloadCount(aiAudioPresenter, AiAudioPresenter.getDownloadCount(aiAudioPresenter) + 1);
            if (AiAudioPresenter.getDownloadCount(presenter) >= 2 || singleFile) {
                if (presenter.getView() != null) {
                    presenter.getView().hideWaiting();
                }
            }


            // Called after every saved file, not only the last one of the run.
            if (presenter.getView() != null) {
                presenter.getView().onOpenSettings();
            }
        }
    }
}
