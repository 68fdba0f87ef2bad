/*
 * Runs the audio-to-text screen. addScore decides whether a recording may be sent by checking
 * quota, a 30-second cap for non-members, a maximum length and a wait between requests.
 * removeScore uploads the recording as a multipart request, and a successful reply names a text
 * file that downloadTextFile fetches and hands to TextObserver for the editor. Network calls go
 * through the DataStore with RxTransformers.applySchedulers and are registered with addDisposable,
 * while local file work runs on new or io threads and reports on the main thread. clearScores and
 * a 4010 upload reply can end the app's own process after a 2.5 second delay.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.google.gson.Gson;
import com.lormerix.AudioMixJni;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.config.AppPaths;
import app.contract.EditorView;
import app.contract.ScoreListView;
import app.model.DataStore;
import app.net.model.AiTextIntroResponse;
import app.net.model.ApiResponse;
import app.net.model.TextFilesResponse;
import app.quota.QuotaManager;
import app.rx.BaseObserver;
import app.rx.RxTransformers;
import app.rx.observer.SimpleObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音频转文字Presenter
 * 负责上传音频、下载识别出的文本并保存为文件
 */
public final class AudioPresenter<V extends EditorView> extends AudioBasePresenter<V> implements ScoreListView<V> {

    
    /**
     * Only hands the DataStore to the base presenter; every later call reaches it through
     * getDataManager.
     */
    public AudioPresenter(DataStore dataStore) {
        super(dataStore);
    }
    
    /**
     * Reads the file's duration on a new thread and passes it, in milliseconds, to the view's
     * setTick on the main thread; it is dropped if the view has detached by then.
     */
    @Override 
    public void showScore(final String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        ObservableOnSubscribe audioPresenterSub = new ObservableOnSubscribe() { 
            public final void subscribe(ObservableEmitter observableEmitter) {
                emitDuration(filePath, observableEmitter);
            }
        };
        
        io.reactivex.Observable.create(audioPresenterSub).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() {
            final AudioPresenter<V> this$0;
            
            {
                this.this$0 = AudioPresenter.this;
            }
            
            public void onNext(Object obj) {
                // emitDuration emits a boxed Long, so it is unboxed through Number here.
                onDuration(((Number) obj).longValue());
            }
            
            private void onDuration(long j) {
                if (this$0.isViewAttached()) {
                    this$0.getView().setTick(j);
                }
            }
        });
    }
    
    /**
     * Calls the native cv first, then runs checkExpiryAndExit on a new thread. Any emission is
     * delayed 2500 ms and acted on in the main thread. If the check emits nothing, the chain stays
     * silent and the app keeps running.
     */
    @Override
    public void clearScores() {
        AudioMixJni.getInstance().cv();
        io.reactivex.Observable.create(new ObservableOnSubscribe() { 
            public final void subscribe(ObservableEmitter observableEmitter) {
                checkExpiryAndExit(AudioPresenter.this, observableEmitter);
            }
        }).delay(2500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver() { 
            final AudioPresenter<V> this$0;
            
            {
                this$0 = AudioPresenter.this;
            }
            
            // Reached only when checkExpiryAndExit emitted. It hides loading, calls the native jte
            // and kills the app's own process; System.exit runs only if killProcess returns.
            public void onNext(Object obj) {
                Intrinsics.checkNotNullParameter(obj, "any");
                this$0.hideLoading();
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        });
    }


    
    /**
     * Emits exactly one value, the file's duration in milliseconds, and then completes. The
     * "$filePath" label only names the argument in the null-check message.
     */
    public static void emitDuration(String str, ObservableEmitter observableEmitter) {
        Intrinsics.checkNotNullParameter(str, "$filePath");
        Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
        long duration = MediaFileUtils.parseDurationMillis(str);
        observableEmitter.onNext(Long.valueOf(duration));
        observableEmitter.onComplete();
    }
    
    /**
     * Reads the stored server time and membership end time. Each value is decrypted with the
     * native arpkn key only when it is non-empty, and otherwise becomes "". The check acts only
     * while isMemberValid is true: it stays silent if both values are present and the end time is
     * not before the server time. In every other case it calls showError and emits "". Any
     * exception, such as a failed decrypt or a NumberFormatException, does the same even if the
     * member flag is false. The emitter is never completed.
     */
    public static void checkExpiryAndExit(AudioPresenter<?> audioPresenter, ObservableEmitter observableEmitter) {
        Intrinsics.checkNotNullParameter(audioPresenter, "this$0");
        Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
        try {
            String curServerTimeEnc = audioPresenter.getDataManager().readCurServerTime();
            String memEndTimeEnc = audioPresenter.getDataManager().readMemEndTime();
            String curServerTimeStrDec = TextUtils.isEmpty(curServerTimeEnc) ? "" : RsaUtils.rsaDecrypt(curServerTimeEnc, AudioMixJni.getInstance().arpkn());
            String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeEnc) ? "" : RsaUtils.rsaDecrypt(memEndTimeEnc, AudioMixJni.getInstance().arpkn());
            if (audioPresenter.isMemberValid()) {
                if (!TextUtils.isEmpty(curServerTimeStrDec) && !TextUtils.isEmpty(memEndTimeStrDec)) {
                    Intrinsics.checkNotNullExpressionValue(memEndTimeStrDec, "memEndTimeStrDec");
                    long memEndTime = Long.parseLong(memEndTimeStrDec);
                    Intrinsics.checkNotNullExpressionValue(curServerTimeStrDec, "curServerTimeDec");
                    // Equal times still count as valid. For example, end 1000 and server 1000
                    // returns here, while end 999 and server 1000 falls through to the error.
                    if (memEndTime >= Long.parseLong(curServerTimeStrDec)) {
                        return;
                    }
                }
                audioPresenter.showError();
                observableEmitter.onNext("");
            }
        } catch (Exception ignored) {

            audioPresenter.showError();
            observableEmitter.onNext("");
        }
    }

    /**
     * Returns true only if every check passes, in this order: quota or membership, the 30-second
     * non-member cap, the durationMs limit, and then the wait between requests. Each failed check
     * tells the view why and returns false.
     */
    @Override
    public boolean addScore(String audioPath, int duration, long durationMs) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        boolean memberValid = this.isMemberValid();
        // Members skip the quota check entirely; a non-member is stopped only when the quota is
        // used up.
        if (!QuotaManager.isUnderLimit() && !memberValid) {
            this.getView().showTip(R.string.home_no_quota_message);
            return false;
        } else {
            // The 30-second cap compares whole seconds, so 30999 ms becomes 30 and passes, while
            // 31000 ms becomes 31 and is rejected.
            long l = MediaFileUtils.parseDurationMillis(audioPath);
            if (!memberValid && (l / 1000L) > 30L) {
                ((EditorView) this.getView()).setZoom(30);
                return false;
            } else {
                // 音频时长超过允许的最大时长
                if (l > durationMs) {
                    ((EditorView) this.getView()).onEditorClose();
                    return false;
                }
                // 检查两次请求的时间间隔是否 超过设置的参数
                long now = System.currentTimeMillis();
                // The wait is counted in whole seconds using integer division. For example, with
                // duration 60 and a last request 45.8 s ago, secondsDiff is 45 and the view is
                // told 15 seconds remain. A stored time of 0 makes the gap huge, so the check
                // passes.
                long lastRequestTime = this.getDataManager().getAudioTextCurTime();
                long secondsDiff = (now - lastRequestTime) / 1000L;
                if (secondsDiff < (long) duration) {
                    ((EditorView) this.getView()).setDuration(duration - secondsDiff);
                    return false;
                }
                return true;
            }
        }
    }

    /**
     * Shows the upload progress and the time estimate, records the send time, then posts the file
     * as the "file" part with an "authIdSc" text part. A reply with code 0 starts
     * downloadTextFile. Any other code shows its message: 2002 clears the stored time and 4010
     * schedules the process exit.
     */
    @Override
    public void removeScore(String audioPath) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        ((EditorView) this.getView()).showLoading(R.string.ai_text_uploading);

        showEstimatedDuration(audioPath);
        // The time is stored before the upload, so a network failure handled in onError still
        // starts the wait; only a 2002 reply clears it.
        this.getDataManager().saveLastAiTextTime(System.currentTimeMillis());
        File audioFile = new File(audioPath);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.Companion.create(audioFile, MediaType.Companion.parse("multipart/form-data"));
        MultipartBody.Part filePart = MultipartBody.Part.Companion.createFormData("file", audioFile.getName(), requestFile);
        Map<String, RequestBody> map = new HashMap<>();
        String sc = this.getDataManager().readAuthIdSc();
        Intrinsics.checkNotNullExpressionValue(sc, "dataManager.readAuthIdSc()");
        map.put("authIdSc", RequestBody.Companion.create(sc, MediaType.Companion.parse("text/plain")));
        Flowable<TextFilesResponse> disposable = this.getDataManager().uploadAiAudioText(filePart, map).compose(RxTransformers.applySchedulers());
        EditorView iMediaEditorView = (EditorView) this.getView();
        this.addDisposable((Disposable) disposable.subscribeWith(new BaseObserver<TextFilesResponse>(iMediaEditorView) {
            final AudioPresenter<V> this$0;

            // Runs on the main looper through the Handler below. It calls the native jte and then
            // kills the app's own process.
            private void exitApp() {
                AudioMixJni.getInstance().jte();
                Process.killProcess(Process.myPid());
            }
            
            {
                this.this$0 = AudioPresenter.this;
            }

            public void onNext(TextFilesResponse aiAudioTextResp) {
                Intrinsics.checkNotNullParameter(aiAudioTextResp, "aiAudioTextResp");
                if (aiAudioTextResp.getCode() != 0) {
                    // This reset happens even when the view has detached, so the next addScore is
                    // not held back by the wait.
                    if (aiAudioTextResp.getCode() == 2002) this.this$0.getDataManager().saveLastAiTextTime(0L);
                    if (this.this$0.isViewAttached()) {
                        this.this$0.getView().dismissLoading();
                        ((EditorView) this.this$0.getView()).showErrorMessage(aiAudioTextResp.getMsg());
                        // Only code 4010 goes on to the delayed exit, and only while the view is
                        // attached; any other error code stops after the message.
                        if (aiAudioTextResp.getCode() != 4010) return;
                        this.this$0.hideLoading();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> exitApp(), 2500L);
                    }
                } else {
                    this.this$0.getView().dismissLoading();
                    AudioPresenter audioPresenter = this.this$0;

                    // On code 0, the data is read as TextFiles, and its folder and file name drive
                    // the second request in downloadTextFile.
                    String str = ((TextFilesResponse.TextFiles) aiAudioTextResp.data).audioTextFolder;
                    Intrinsics.checkNotNullExpressionValue(str, "aiAudioTextResp.data.audioTextFolder");
                    String str2 = ((TextFilesResponse.TextFiles) aiAudioTextResp.data).textFileName;
                    Intrinsics.checkNotNullExpressionValue(str2, "aiAudioTextResp.data.textFileName");
                    audioPresenter.downloadTextFile(str, str2);
                }
            }

            // Base handling runs first; handleError and dismissing the loader happen only while
            // the view is attached.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                if (this.this$0.isViewAttached()) {
                    this.this$0.handleError(e);
                    this.this$0.getView().dismissLoading();
                }
            }
        }));
    }

    /**
     * On an io thread, writes the text to a new .txt file named after the audio file, then shows
     * the saved path as the editor title on the main thread.
     */
    @Override
    public void renameScore(final String audioPath, final String audioText) {
        Intrinsics.checkNotNullParameter(audioPath, "audioPath");
        Intrinsics.checkNotNullParameter(audioText, "audioText");
        Observable.create(new ObservableOnSubscribe() {
            public final void subscribe(ObservableEmitter observableEmitter) throws Exception {
                saveTextToFile(audioPath, audioText, observableEmitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<String>() {
            @Override 
            public void onNext(String savePath) {
                Intrinsics.checkNotNullParameter(savePath, "savePath");
                if (isViewAttached()) {
                    getView().showEditorTitle(savePath);
                }
            }
        });
    }
    
    /**
     * The base name of audioPath, plus ".txt", goes to FileUtils.generateUniquePath under
     * AppPaths.downloadsOutputDir. The text is written as UTF-8, then the path is emitted once and
     * the stream completes.
     */
    public static void saveTextToFile(String audioPath, String audioText, ObservableEmitter observableEmitter) throws IOException {
        Intrinsics.checkNotNullParameter(audioPath, "$audioPath");
        Intrinsics.checkNotNullParameter(audioText, "$audioText");
        Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
        String fileName = FileUtils.getFileNameWithoutExtension(audioPath);
        String savePath = FileUtils.generateUniquePath(AppPaths.downloadsOutputDir, fileName, ".txt");
        FileOutputStream fos = new FileOutputStream(savePath);
        byte[] bytes = audioText.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        fos.write(bytes);
        fos.close();

        observableEmitter.onNext(savePath);
        observableEmitter.onComplete();
    }

    /**
     * Fetches the intro data for the editor menu. Code 0 passes the data to showEditorMenu; any
     * other code shows its message. Both updates happen only while the view is attached.
     */
    @Override
    public void refreshScores() {
        Flowable<AiTextIntroResponse> disposable = getDataManager().getAiAudioText().compose(RxTransformers.applySchedulers());
        EditorView iMediaEditorView = getView();
        addDisposable((Disposable) disposable.subscribeWith(new BaseObserver<AiTextIntroResponse>(iMediaEditorView) {
            final AudioPresenter<V> this$0;

            {
                this.this$0 = AudioPresenter.this;
            }

            public void onNext(AiTextIntroResponse bean) {
                Intrinsics.checkNotNullParameter(bean, "bean");
                if (bean.getCode() != 0) {
                    if (this.this$0.isViewAttached()) {
                        this.this$0.getView().showMessage(bean.getMsg());
                    }
                } else if (this.this$0.isViewAttached()) {
                    EditorView iMediaEditorView = this.this$0.getView();
                    Object data = bean.data;
                    Intrinsics.checkNotNullExpressionValue(data, "bean.data");
                    iMediaEditorView.showEditorMenu((AiTextIntroResponse.AiTextIntroData) data);
                }
            }

            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
            }
        }));
    }

    /**
     * Shows the download progress and requests the named file. A reply typed exactly
     * "text/html;charset=utf-8" (case ignored) is read as a JSON ApiResponse whose message is
     * shown. Any other reply is read as text on an io thread and handed to TextObserver.
     */
    public final void downloadTextFile(String audioFolder, String fileName) {
        Intrinsics.checkNotNullParameter(audioFolder, "audioFolder");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        ((EditorView) this.getView()).showLoading(R.string.ai_text_downloading);
        Flowable<ResponseBody> responseBodyFlowable = this.getDataManager().downloadMaterial(audioFolder, fileName).compose(RxTransformers.applySchedulers());
        EditorView iMediaEditorView = (EditorView) this.getView();
        this.addDisposable((Disposable) responseBodyFlowable.subscribeWith(new BaseObserver<ResponseBody>(iMediaEditorView) {
            final AudioPresenter<V> this$0;

            // Reads the whole body, 1024 bytes at a time, decodes it into one StringBuilder and emits it
            // once, with no onComplete. On failure nothing is emitted and the view shows a toast
            // instead. The stream is closed in every case.
            private static void writeResponseBody(ResponseBody responseBody, AudioPresenter<?> audioPresenter, ObservableEmitter observableEmitter) {
                Intrinsics.checkNotNullParameter(responseBody, "$responseBody");
                Intrinsics.checkNotNullParameter(audioPresenter, "this$0");
                Intrinsics.checkNotNullParameter(observableEmitter, "emitter");
                InputStream fin = null;
                try {
                    fin = responseBody.byteStream();
                    byte[] data = new byte[1024];
                    StringBuilder sb = new StringBuilder();
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    while (true) {
                        int len = fin.read(data);
                        if (len == -1) {
                            break;
                        }
                        bos.write(data, 0, len);
                    }
                    // The whole body is decoded at once rather than per 1024-byte chunk, so a
                    // multi-byte UTF-8 character split across two reads still decodes correctly.
                    Charset charset = StandardCharsets.UTF_8;
                    Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
                    String fileContent = new String(bos.toByteArray(), charset);
                    sb.append(fileContent);
                    // The item must be a StringBuilder, because TextObserver casts every item to
                    // StringBuilder.
                    observableEmitter.onNext(sb);
                } catch (Exception e) {
                    e.printStackTrace();
                    // This runs on the io thread, so the view update is posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (audioPresenter.isViewAttached()) {
                            ((EditorView) audioPresenter.getView()).dismissLoading();
                            ((EditorView) audioPresenter.getView()).showToast(R.string.ai_text_download_failed);
                        }
                    });
                } finally {
                    if (fin != null) {
                        try {
                            fin.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }

            {
                this.this$0 = AudioPresenter.this;
            }
            
            public void onNext(ResponseBody responseBody) {
                Intrinsics.checkNotNullParameter(responseBody, "responseBody");
                // A body with no content type becomes the string "null" here and takes the file
                // branch below.
                if (StringsKt.equals("text/html;charset=utf-8", String.valueOf(responseBody.contentType()), true)) {
                    try {
                        // bytes() reads the whole body into memory. An IOException is only logged,
                        // and the finally block dismisses the loader in either case.
                        String response = new String(responseBody.bytes(), Charsets.UTF_8);
                        Gson gson = new Gson();
                        ApiResponse msgBean = gson.fromJson(response, ApiResponse.class);
                        if (this$0.isViewAttached()) {
                            this$0.getView().showMessage(msgBean.getMsg());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (this$0.isViewAttached()) {
                            this$0.getView().dismissLoading();
                        }
                    }
                } else {
                    // The body is read on an io thread; TextObserver then dismisses the loader and
                    // appends the text on the main thread.
                    AudioPresenter pr = this$0;
                    Observable.create(new ObservableOnSubscribe() {
                        public final void subscribe(ObservableEmitter observableEmitter) {
                            writeResponseBody(responseBody, pr, observableEmitter);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TextObserver(this$0));
                }
            }

            // Base handling runs first; the loader is dismissed and handleError called only while
            // the view is attached.
            public void onError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                super.onError(e);
                if (this.this$0.isViewAttached()) {
                    this.this$0.getView().dismissLoading();
                    this.this$0.handleError(e);
                }
            }
        }));
    }

    /**
     * Estimates processing time as whole seconds of audio divided by 2.65, truncated, plus 10. For
     * example, 120000 ms gives 120, then 45, then 55, shown as minutes "0" and seconds "55".
     * 600000 ms gives 236, shown as "3" and "56". Seconds are not zero-padded.
     */
    public final void showEstimatedDuration(String filePath) {
        // 按音频时长估算处理耗时（秒）
        int estimatedSeconds;
        estimatedSeconds = (int) (MediaFileUtils.parseDurationMillis(filePath) / 1000 / 2.65) + 10;
        String minutes = String.valueOf(estimatedSeconds / 60);
        String seconds = String.valueOf(estimatedSeconds % 60);
        if (this.isViewAttached()) {
            this.getView().showLongMessage(AudioApplication.appContext.getResources().getString(R.string.ai_text_estimated_time, minutes, seconds));
        }
    }
}
