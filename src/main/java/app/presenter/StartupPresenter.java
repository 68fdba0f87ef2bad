/*
 * Runs the same delayed membership-expiry check as LoginPresenter2, ending the process when it
 * fails, and saves a Bitmap as a JPEG for the view. clearBitmap makes a native call, runs
 * checkExpiry on a new thread and, 2.5 seconds after an emission, hides loading, makes a second
 * native call and kills the process on the main thread. showBitmap writes the bitmap on an io
 * thread through writeBitmapJpeg and passes the saved file path to the view's setColor.
 */
package app.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.utils.RsaUtils;
import com.elnelin.framework.utils.FileUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.BitmapView;
import app.contract.ColorView;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class StartupPresenter<V extends ColorView> extends AudioBasePresenter<V>
        implements BitmapView<V> {

    public StartupPresenter(DataStore dataManager) {
        super(dataManager);
    }

    @Override
    public void clearBitmap() {

        AudioMixJni.getInstance().cv();

        // Only the emission is delayed; the check runs at once, and without an emission nothing
        // further happens.
        Observable.create(emitter -> checkExpiry(emitter))
                .delay(2500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        hideLoading();

                        AudioMixJni.getInstance().jte();

                        // The process ends here, so nothing after this onNext runs.
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
    }

    // Emits when the stored times are missing, unreadable or the expiry lies before the reference time.
    public final void checkExpiry(ObservableEmitter emitter) throws Exception {

        try {
            String s0 = getDataManager().getServerTime();
            String k0 = getDataManager().getExpireTime();
            // An empty stored value stays empty, which the check below treats as expired.
            String s1 = TextUtils.isEmpty(s0) ? "" : RsaUtils.rsaDecrypt(s0, AudioMixJni.getInstance().arpkn());
            String k1 = TextUtils.isEmpty(k0) ? "" : RsaUtils.rsaDecrypt(k0, AudioMixJni.getInstance().arpkn());

            // Times are compared only while isMemberValid() holds; e.g. expiry 100 against
            // reference 200 emits, expiry 300 does not.
            if (isMemberValid()) {
                if (TextUtils.isEmpty(s1) || TextUtils.isEmpty(k1) ||
                        (!TextUtils.isEmpty(k1)
                                && Long.parseLong(k1) < Long.parseLong(s1))) {
                    showError();
                    emitter.onNext("");
                }
            }

        } catch (Exception e) {
            // A decrypt or parse failure, such as a non-numeric time, emits as well, regardless of
            // isMemberValid().
            showError();
            emitter.onNext("");
        }
    }

    @Override
    public void showBitmap(Bitmap bitmap) {

        // The loading text is shown without an attach check, so the view must be attached.
        getView().showLoadingText(R.string.saving_image);

        Observable.<String>create(emitter -> writeBitmapJpeg(bitmap, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<String>() {
                    @Override
                    public void onNext(String color) {
                        // The value received is the saved JPEG path; it reaches setColor only
                        // after loading is dismissed on an attached view.
                        if (isViewAttached()) {

                            getView().dismissLoading();

                            getView().setColor(color);
                        }
                    }
                });
    }

    public final void writeBitmapJpeg(Bitmap bitmap, ObservableEmitter emitter) throws Exception {
        String uuid = UUID.randomUUID().toString();
        // A random UUID passed to generateUniquePath names the file in the audio cache directory
        // with a .jpg suffix.
        String path = FileUtils.generateUniquePath(AppPaths.getAudioCacheDir(), uuid, ".jpg");
        FileOutputStream fineOutputStream = null;
        File file = new File(path);
        try {
            fineOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the stream is flushed and closed before the
            // path is emitted, so the receiver gets a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fineOutputStream);
            fineOutputStream.flush();
            fineOutputStream.close();
            // The bitmap is recycled here, so the caller must not draw or reuse it after
            // showBitmap.
            bitmap.recycle();
            emitter.onNext(path);
            emitter.onComplete();
        } catch (IOException e) {
            // On an IOException nothing is emitted, so onNext and setColor never run; loading is
            // dismissed here instead.
            getView().dismissLoading();
            e.printStackTrace();
        }
    }
}
