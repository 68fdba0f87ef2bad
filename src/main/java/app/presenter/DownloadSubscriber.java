/*
 * Receives a downloaded response body and writes it to the music output directory as the given
 * name plus ".mp3" on an io thread. It then records the path in the DataStore and hands it to the
 * ShelfView, and failures hide loading and show the download-failed message. MaterialPresenter2
 * subscribes it to its download request and supplies the view and the DataStore. isInsideDir keeps
 * the target inside that directory. The nested Midi observer handles a converted file path by
 * dismissing progress and then, depending on AudioConfig.operationType, showing the path in a
 * banner or a saved message.
 */
package app.presenter;

import com.elnelin.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.ScreenView;
import app.draft.FunctionType;
import app.rx.observer.SimpleObserver;

import okhttp3.ResponseBody;

import app.rx.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

import app.contract.ShelfView;

public final class DownloadSubscriber extends BaseObserver<ResponseBody> {
    /**
     * The view goes to BaseObserver, while presenter is kept so the view can be looked up again
     * once the io work finishes.
     */
    public DownloadSubscriber(final String name, final MaterialPresenter2 _presenter, final ShelfView view) {
        super(view);
        this.name = name;
        presenter = _presenter;
    }

    public final MaterialPresenter2 presenter;
    public final String name;

    /**
     * 在 IO 线程保存下载的文件
     * @param responseBody 响应数据
     */
    @Override
    public void onNext(ResponseBody responseBody) {
        Intrinsics.checkNotNullParameter(responseBody, "responseBody");
        // Copying moves to an io thread with no error handler attached; saveResponseBody catches
        // exceptions from the copy itself and reports them to the view.
        Observable.create(emitter -> {
            saveResponseBody(responseBody, name, presenter, emitter);
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * 下载失败，隐藏加载并提示
     * @param e 错误信息
     */
    @Override
    public void onError(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // The base handling runs first, then loading is hidden and the failure message shown.
        super.onError(e);
        ShelfView view = (ShelfView) presenter.getView();
        if (view != null) {
            view.hideLoading();
        }

        ShelfView view2 = (ShelfView) presenter.getView();
        if (view2 != null) {
            view2.showErrorRes(R.string.download_failed);
        }
    }

    /**
     * 保存下载数据到本地
     * @param responseBody 响应数据
     */
    public static final void saveResponseBody(final ResponseBody responseBody, final String fileName, final MaterialPresenter2 presenter,
                                              final ObservableEmitter emitter) {
        Intrinsics.checkNotNullParameter(responseBody, "$responseBody");
        Intrinsics.checkNotNullParameter(fileName, "$fileName");
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(emitter, "it");
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            try {
                inputStream = responseBody.byteStream();
                String dir = AppPaths.getMusicOutputDir() + File.separator;
                // Example: fileName "song" becomes the music directory, a separator, then
                // "song.mp3".
                String dst = dir + fileName + ".mp3";
                File file = new File(dst);
                // Rejects names that resolve outside dir, such as "../x". The IOException is
                // caught below, which hides loading and shows the download failure message.
                if (!isInsideDir(new File(dir), file)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                // FileOutputStream replaces any existing file with the same name.
                outputStream = new FileOutputStream(file);
                // 初始化缓冲数据
                byte[] buffer = new byte[1024];
                int len;
                //循环读取数据
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                // The streams are closed before the path is saved and shown, so the file is
                // complete when the view gets it; finally closes them again when an exception
                // skipped this step.
                outputStream.close();
                inputStream.close();

                // 保存下载路径
                presenter.getDataManager().saveAudioPath(dst);

                // 隐藏加载
                ShelfView view = (ShelfView) presenter.getView();
                if (view != null) {
                    view.hideLoading();
                }

                // 通知界面文件路径
                ShelfView view2 = (ShelfView) presenter.getView();
                if (view2 != null) {
                    view2.showShelfTitle(dst);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShelfView view = (ShelfView) presenter.getView();
                if (view != null) {
                    view.hideLoading();
                    view.showErrorRes(R.string.download_failed);
                }
            }
        } finally {
            // Runs on both paths, and a failure to close is only logged.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links, before the prefix
     * test, and getCanonicalPath may throw IOException to the caller. The separator is appended so
     * that a sibling such as /music2/x is not taken as inside /music. The directory itself also
     * fails the test, because its canonical path lacks the trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 处理音频转换成MIDI成功后从服务器下载文件成功
     */
    public static final class Midi extends SimpleObserver<String> {

        private final AudioConvertPresenter presenter;

        public Midi(AudioConvertPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Acts only while the view is attached. Progress is dismissed in every case. MUSIC_STAFF
         * shows the path in a banner, AUDIO_MIDI shows a saved message and refreshes, and any
         * other operation type does nothing more.
         */
        @Override
        public void onNext(String downloadFilePath) {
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
}
