/*
 * Downloads an audio file for a logged-in user, writes it as an .mp3 into the music output
 * directory, stores its path and tells the view to play it; it also loads a paged material list
 * and passes delete and save requests to the data store. showOverlayTitle starts the download and
 * hands each body to MaterialDownloadObserver, which copies it to disk on an IO thread and posts
 * the outcome back to the main looper. Network subscriptions are registered with addDisposable so
 * the base presenter can dispose them. The view is checked for null at every use because it can
 * detach while work is still running.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;

import com.elnelin.R;

import app.config.AppPaths;
import app.contract.OverlayView;
import app.contract.PlayerView;
import app.model.DataStore;
import app.net.model.MaterialListResponse;
import app.rx.BaseObserver;
import app.rx.RxTransformers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 素材 presenter实现类
 */

public final class MaterialPresenter<V extends PlayerView> extends AudioBasePresenter<V> implements OverlayView<V> {


    public MaterialPresenter(DataStore dataManager) {
        super(dataManager);
    }


    @Override
    public void showOverlayTitle(String downloadUrl, String fileName) {
        // Without a user token nothing is requested; the view only gets a login prompt.
        if (!hasUserToken()) {
            if (getView() != null) getView().showMessage(R.string.please_login);
            return;
        }
        if (getView() != null) getView().showLoading(R.string.downloading);
        Flowable<ResponseBody> flowable = getDataManager().downloadFileByName(downloadUrl)
                .compose(RxTransformers.applySchedulers());
        // subscribeWith returns the observer itself, so the cast holds only because BaseObserver
        // is also a Disposable; registering it lets the presenter cancel the download later.
        addDisposable((Disposable) flowable.subscribeWith(new MaterialDownloadObserver(fileName, this, getView())));
    }

    /**
     * 下载素材结果回调处理
     */
    private static final class MaterialDownloadObserver extends BaseObserver<ResponseBody> {

        /**
         * Base name only; the directory and the ".mp3" extension are added when the file is
         * written.
         */
        private final String fileName;
        /**
         * The class is static, so it keeps an explicit presenter reference to reach the data store
         * and the current view.
         */
        private final MaterialPresenter<?> presenter;

        /**
         * 下载素材
         **/
        MaterialDownloadObserver(String fileName, MaterialPresenter<?> presenter, PlayerView view) {
            super(view);
            this.fileName = fileName;
            this.presenter = presenter;
        }

        @Override
        public void onNext(ResponseBody responseBody) {
            // The copy is moved to Schedulers.io() through a throwaway Observable; its emitter is
            // never signalled, and this subscription is not passed to addDisposable.
            Observable.create(emitter ->
                    writeResponseToFile(responseBody, fileName, presenter, emitter))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        private static void writeResponseToFile(ResponseBody responseBody, String fileName, MaterialPresenter<?> presenter,
                                                ObservableEmitter<Object> emitter) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = responseBody.byteStream();
                // Example: fileName "song" gives musicDir + "/song.mp3"; a file already at that
                // path is overwritten.
                String realPath = AppPaths.getMusicOutputDir() + File.separator + fileName + ".mp3";
                File file = new File(realPath);
                fos = new FileOutputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                fos.close();
                is.close();
                // The path is stored only after the whole body was written and both streams
                // closed.
                presenter.getDataManager().setAudioPath(realPath);
                // This method runs on an IO thread, so view updates are posted to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (presenter.getView() != null) presenter.getView().hideLoading();
                    if (presenter.getView() != null)
                        presenter.getView().showPlayerTrack(realPath);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failed read partway through, reports failure; a
                // partially written file is left on disk.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (presenter.getView() != null) presenter.getView().hideLoading();
                    if (presenter.getView() != null)
                        presenter.getView().showMessage(R.string.download_failed);
                });
            } finally {
                // On success the streams were already closed above; closing them again here has no
                // effect, and on failure this releases them.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Handles failures that happen before any body arrives: base handling first, then the
            // loading state is cleared.
            super.onError(e);
            if (presenter.getView() != null) presenter.getView().hideLoading();
            if (presenter.getView() != null)
                presenter.getView().showMessage(R.string.download_failed);
        }
    }

    @Override
    public void showOverlayMessage(String path) {
        getDataManager().deleteFile(path);
    }

    @Override
    public void showOverlayAction(String path) {
        getDataManager().saveFile(path);
    }


    @Override
    public void setOverlayProgress(int page, int pageSize, int materialId) {
        Flowable<MaterialListResponse> flowable = getDataManager().getMaterialList(page, pageSize, materialId)
                .compose(RxTransformers.applySchedulers());
        // On success the server returns code 0 and the material list is shown.
        addDisposable((Disposable) flowable.subscribeWith(new BaseObserver<MaterialListResponse>(getView()) {
            @Override
            public void onNext(MaterialListResponse materialResp) {
                if (materialResp.getCode() == 0) {
                    if (MaterialPresenter.this.getView() != null) {
                        MaterialPresenter.this.getView().showPlayerQueue(materialResp.data.materialList);
                    }
                } else {
                    // Any other code shows the server message and then restores the player
                    // controls.
                    if (MaterialPresenter.this.getView() != null)
                        MaterialPresenter.this.getView().showError(materialResp.getMsg());
                    if (MaterialPresenter.this.getView() != null)
                        MaterialPresenter.this.getView().showPlayerControls();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Transport errors pass through handleError and also restore the player controls.
                MaterialPresenter.this.handleError(e);
                if (MaterialPresenter.this.getView() != null)
                    MaterialPresenter.this.getView().showPlayerControls();
            }
        }));
    }
}
