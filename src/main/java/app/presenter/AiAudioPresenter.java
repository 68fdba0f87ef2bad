/*
 * Runs AI audio separation for the main screen. showAlbum uploads a track with the stored auth id
 * and a separation type, then downloadAudioFile saves each result file into the audio cache and
 * hands its path to a DownloadObserver, which updates the view and counts finished downloads
 * through downloadCount. Before a run, onTrackReady checks quota, track length and a cooldown
 * measured from the start time that showAlbum writes into the DataStore. The class also fetches
 * the intro menu and refreshes the usage count. It converts files to WAV, and it ends the process
 * when a stored membership fails its time check.
 */
package app.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.elnelin.R;
import com.elnelin.framework.AudioApplication;
import com.elnelin.framework.utils.FfmpegCommands;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.config.AppPaths;
import app.contract.MainView;
import app.contract.ProgressView;
import app.model.DataStore;
import app.net.model.AiIntroResponse;
import app.net.model.ApiResponse;
import app.net.model.AudioFilesResponse;
import app.net.model.UsageResponse;
import app.process.AudioConverter;
import app.process.TaskId;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import app.rx.BaseObserver;
import app.rx.RxTransformers;

import kotlin.jvm.internal.Intrinsics;

public final class AiAudioPresenter<V extends MainView> extends AudioBasePresenter<V> implements ProgressView<V> {
      /**
       * Counts the result files saved in the current run. showAlbum resets it to 0 before starting
       * downloads, and DownloadObserver raises it by one per saved file, on the main thread. The
       * waiting view closes once it reaches 2.
       */
      public volatile int downloadCount;

      public AiAudioPresenter(DataStore dataManager) {
            super(dataManager);
      }

      /**
       * Sends the file at originAudioPath as the multipart part "file", with the auth id and
       * aiTypeString as text parts. On code 0 it downloads the accompaniment, plus the vocal track
       * unless fileShow is true.
       */
      @Override
      public void showAlbum(final String originAudioPath, final String aiTypeString, final boolean fileShow) {

            if (getView() != null) {
                  getView().showWaitingMessage(R.string.ai_separating);
            }

            showEstimatedTime(originAudioPath, aiTypeString);

            // Stored before the upload so the cooldown in onTrackReady counts from the moment a
            // request was made, whatever its outcome.
            getDataManager().setAiAudioCurTime(System.currentTimeMillis());


            File file = new File(originAudioPath);
            RequestBody fileRequestBody = RequestBody.Companion.create(file, MediaType.Companion.parse("multipart/form-data"));
            MultipartBody.Part part = MultipartBody.Part.Companion.createFormData("file", file.getName(), fileRequestBody);

            Map<String, RequestBody> map = new HashMap<>();

            RequestBody authIdReqBody = RequestBody.Companion.create(getDataManager().readAuthIdSc(), MediaType.Companion.parse("text/plain"));
            RequestBody aiTypeStringReqBody = RequestBody.Companion.create(aiTypeString, MediaType.Companion.parse("text/plain"));
            map.put("authIdSc", authIdReqBody);
            map.put("aiTypeString", aiTypeStringReqBody);

            Flowable<AudioFilesResponse> flowable = getDataManager()
                    .uploadAiAudio(part, map)
                    .compose(RxTransformers.applySchedulers());
            addDisposable((Disposable) flowable
                    .subscribeWith(new BaseObserver<AudioFilesResponse>(getView()) {

                          @Override
                          public void onNext(AudioFilesResponse aiAudioResp) {

                                if (aiAudioResp.getCode() == 0) {
                                      if (getView() != null) {
                                            getView().showWaitingMessage(R.string.ai_downloading);
                                      }

                                      // Must be reset before either download starts; otherwise
                                      // files saved in an earlier run would count toward the two
                                      // needed to close the waiting view.
                                      downloadCount = 0;

                                      // Type 1 makes DownloadObserver call showMessage, and type 2
                                      // makes it call showSong. fileShow travels along as
                                      // singleFile, so a lone accompaniment download still closes
                                      // the waiting view.
                                      downloadAudioFile(aiAudioResp.data.audioFolder, aiAudioResp.data.accFileName, 1, fileShow);
                                      if (!fileShow) {
                                            downloadAudioFile(aiAudioResp.data.audioFolder, aiAudioResp.data.vocalFileName, 2, fileShow);
                                      }

                                } else {

                                      // Clearing the stored start time to 0 makes the next
                                      // onTrackReady compute an elapsed time of roughly the
                                      // current epoch in seconds, far above any cooldown, so the
                                      // user can retry at once.
                                      if (aiAudioResp.getCode() == 2002) {
                                            getDataManager().setAiAudioCurTime(0L);
                                      }

                                      if (isViewAttached()) {
                                            if (getView() != null) {
                                                  getView().hideWaiting();
                                            }
                                            if (getView() != null) {
                                                  getView().showTip(aiAudioResp.getMsg());
                                            }
                                            // For code 4010 the tip stays visible for 2.5 seconds.
                                            // After that the handler calls jte() and kills this
                                            // app's own process.
                                            if (aiAudioResp.getCode() == 4010) {
                                                  hideLoading();
                                                  // Terminates the app after a short delay
                                                  new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                        AudioMixJni.getInstance().jte();
                                                        android.os.Process.killProcess(android.os.Process.myPid());
                                                  }, 2500L);
                                            }
                                      }
                                }
                          }

                          @Override
                          public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                      handleError(e);
                                      if (getView() != null) {
                                            getView().hideWaiting();
                                      }
                                }
                          }
                    }));
      }


      /**
       * Shows the waiting view and requests the AI intro data. On code 0 it passes that data to
       * showMenu. Any other code shows the server message and calls onCancel.
       */
      @Override
      public void hideProgress() {
            if (getView() != null) {
                  getView().showWaiting();
            }

            Flowable<AiIntroResponse> flowable = getDataManager()
                    .getAiAudio()
                    .compose(RxTransformers.applySchedulers());
            addDisposable((Disposable) flowable
                    .subscribeWith(new BaseObserver<AiIntroResponse>(getView()) {
                          @Override
                          public void onNext(AiIntroResponse bean) {

                                if (getView() != null) {
                                      getView().hideWaiting();
                                }
                                if (bean.getCode() == 0) {
                                      if (getView() != null) {
                                            getView().showMenu(bean.data);
                                      }
                                } else {
                                      if (getView() != null) {
                                            getView().showErrorMessage(bean.getMsg());
                                      }
                                      if (getView() != null) {
                                            getView().onCancel();
                                      }
                                }

                          }

                          @Override
                          public void onError(Throwable e) {
                                // Unlike showAlbum's onError, handleError runs here even when no
                                // view is attached; only the view updates depend on attachment.
                                super.onError(e);
                                handleError(e);
                                if (isViewAttached()) {
                                      if (getView() != null) {
                                            getView().hideWaiting();
                                      }
                                      if (getView() != null) {
                                            getView().onRefresh();
                                      }
                                }
                          }
                    }));
      }

      /**
       * mediaPlayer is the download type (1 or 2) passed on to DownloadObserver, and fileShow
       * becomes its singleFile flag.
       */
      public final void downloadAudioFile(String audioFolder, String fileName, final int mediaPlayer, final boolean fileShow) {
            Flowable<ResponseBody> flowable = getDataManager()
                    .downloadAudio(audioFolder, fileName)
                    .compose(RxTransformers.applySchedulers());
            addDisposable((Disposable) flowable
                    .subscribeWith(new BaseObserver<ResponseBody>(getView()) {
                          @Override
                          public void onNext(ResponseBody responseBody) {

                                // An HTML body carries an error message instead of the audio file
                                if (StringsKt.equals("text/html;charset=utf-8", String.valueOf(responseBody.contentType()), true)) {
                                      if (isViewAttached()) {
                                            if (getView() != null) {
                                                  getView().hideWaiting();
                                            }
                                            try {
                                                  Gson gson = new Gson();
                                                  String s = new String(responseBody.bytes(), Charsets.UTF_8);
                                                  // The HTML body is parsed as JSON into ApiResponse.
                                                  // A body that is not JSON throws, the exception is
                                                  // only printed, and the waiting view stays hidden
                                                  // without a message.
                                                  ApiResponse bean = gson.fromJson(s, ApiResponse.class);
                                                  if (getView() != null) {
                                                        getView().showErrorMessage(bean.getMsg());
                                                  }
                                            } catch (Exception e) {
                                                  e.printStackTrace();
                                            }
                                      }
                                } else {
                                      // The copy runs on an io thread because reading the body
                                      // blocks. The saved path is delivered on the main thread to
                                      // DownloadObserver. On failure no path is emitted, so
                                      // downloadCount does not grow for this file.
                                      Observable.<String>create(emitter -> {
                                            InputStream is = null;
                                            byte[] buf = new byte[1024];
                                            int len = 0;
                                            FileOutputStream fos = null;
                                            try {
                                                  is = responseBody.byteStream();
                                                  // fileName comes from the server response. A name
                                                  // such as "../x.mp3" resolves outside the cache
                                                  // folder and is rejected before any file is opened.
                                                  final String audioPath = AppPaths.getAudioCacheDir() + File.separator + fileName;
                                                  if (!isInsideFolder(new File(AppPaths.getAudioCacheDir() + File.separator), new File(audioPath))) {
                                                        throw new IOException("Invalid audio file name: " + fileName);
                                                  }
                                                  fos = new FileOutputStream(audioPath);
                                                  // Copies in 1024-byte chunks until read returns -1
                                                  // at the end of the stream.
                                                  while ((len = is.read(buf)) != -1) {
                                                        fos.write(buf, 0, len);
                                                  }
                                                  fos.flush();
                                                  emitter.onNext(audioPath);
                                            } catch (Exception e) {
                                                  e.printStackTrace();
                                                  // This lambda runs on the io thread, so the error
                                                  // view updates are posted to the main looper.
                                                  new Handler(Looper.getMainLooper()).post(() -> {
                                                        if (isViewAttached()) {
                                                              if (getView() != null) {
                                                                    getView().hideWaiting();
                                                              }
                                                              if (getView() != null) {
                                                                    getView().showErrorTip(R.string.download_failed);
                                                              }
                                                        }
                                                  });
                                            } finally {
                                                  // Both streams are closed whether or not the copy
                                                  // succeeded. A failure while closing is only
                                                  // printed.
                                                  try {
                                                        if (fos != null) {
                                                              fos.close();
                                                        }
                                                        if (is != null) {
                                                              is.close();
                                                        }
                                                  } catch (IOException e) {
                                                        e.printStackTrace();
                                                  }
                                            }
                                      }).subscribeOn(Schedulers.io())
                                              .observeOn(AndroidSchedulers.mainThread())
                                              .subscribe(new DownloadObserver(AiAudioPresenter.this, mediaPlayer, fileShow));
                                }
                          }

                          @Override
                          public void onError(Throwable e) {
                                super.onError(e);
                                if (isViewAttached()) {
                                      if (getView() != null) {
                                            getView().hideWaiting();
                                      }
                                      handleError(e);
                                }
                          }
                    }));
      }

      // Shows the expected processing time for the chosen separation type
      public final void showEstimatedTime(String audioPath, String aiTypeString) {
            // The duration is converted from milliseconds to seconds. Each known type divides it
            // by its own factor, and an unknown type returns without showing any message.
            float duration = MediaFileUtils.parseDurationMillis(audioPath) / 1000.0F;
            double processSeconds = duration;
            switch (aiTypeString) {
                  case "ai_type_common":
                        processSeconds /= 17.46;
                        break;
                  case "ai_type_ultra":
                        processSeconds /= 1.78;
                        break;
                  case "ai_type_high":
                        processSeconds /= 2.83;
                        break;
                  case "ai_type_purification":
                        processSeconds /= 3.33;
                        break;
                  case "ai_type_ultra_improved":
                        processSeconds /= 1.74;
                        break;
                  case "ai_type_keep_harmonies":
                        processSeconds /= 1.84;
                        break;
                  case "ai_type_high_improved":
                        processSeconds /= 3.06;
                        break;
                  case "ai_type_piano_bass":
                        processSeconds /= 9.86;
                        break;
                  case "ai_type_guitar_other":
                        processSeconds /= 3.7;
                        break;
                  case "ai_type_drum_other":
                        processSeconds /= 4.2;
                        break;
                  case "ai_type_de_echo":
                        processSeconds /= 2.91;
                        break;
                  case "ai_type_de_reverb":
                        processSeconds /= 2.44;
                        break;
                  default:
                        return;
            }
            // Ten seconds are added after truncating. For example, a 175 s track with
            // ai_type_common gives 175 / 17.46 ≈ 10.02, then 10 + 10 = 20, shown as 0 minutes 20
            // seconds. A 300 s track with ai_type_ultra gives 300 / 1.78 ≈ 168.5, then 178, shown
            // as 2 minutes 58 seconds.
            int temT = (int) processSeconds + 10;
            int mi = temT / 60;
            int s = temT % 60;
            String minutes = String.valueOf(mi);
            String seconds = String.valueOf(s);
            if (getView() != null) {
                  getView().showLongMessage(AudioApplication.instance.getResources().getString(R.string.ai_estimated_time, minutes, seconds));
            }
      }


      /**
       * Calls cv() first. It then reads the stored server time and membership end time on a new
       * thread and decrypts them with RsaUtils using the result of arpkn(). Nothing happens unless
       * the check below emits a value.
       */
      @Override
      public void showLoading() {
            AudioMixJni.getInstance().cv();

            // Emits when the stored membership has expired or cannot be verified
            Observable.create(emitter -> {
                  try {
                        String curServerTimeSc = getDataManager().getCurrentServerTimeSc();
                        String memEndTimeStr = getDataManager().getMemEndTime();
                        String curServerTimeDec = TextUtils.isEmpty(curServerTimeSc) ? "" : RsaUtils.rsaDecrypt(curServerTimeSc, AudioMixJni.getInstance().arpkn());
                        String memEndTimeStrDec = TextUtils.isEmpty(memEndTimeStr) ? "" : RsaUtils.rsaDecrypt(memEndTimeStr, AudioMixJni.getInstance().arpkn());
                        // This only applies when isMemberValid() is true. A missing value, or an
                        // end time earlier than the server time, emits a value. Any decrypt or
                        // parse exception also emits one. After a 2.5 s delay the observer hides
                        // loading, calls jte() and ends the process.
                        if (isMemberValid()) {
                              if (TextUtils.isEmpty(curServerTimeDec) || TextUtils.isEmpty(memEndTimeStrDec) || Long.parseLong(memEndTimeStrDec) < Long.parseLong(curServerTimeDec)) {
                                    showError();
                                    emitter.onNext("");
                              }
                        }
                  } catch (Exception e) {
                        showError();
                        emitter.onNext("");
                  }
            }).delay(2500L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<Object>() {
                          @Override
                          public void onNext(Object o) {

                                hideLoading();

                                AudioMixJni.getInstance().jte();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                          }
                    });
      }

      /**
       * Gate checked before a separation starts, in this order: quota unless member, a 30 s cap
       * for non-members on any type but ai_type_common, maxDurationMs, then the cooldown. It
       * returns true only when every check passes, and each failure informs the view in its own
       * way.
       */
      @Override
      public boolean onTrackReady(final String audioPath, final String aiTypeString,
                                  final int audioCdTime, final long maxDurationMs) {
            boolean setMemberValidation = isMemberValid();
            if (!QuotaManager.isUnderLimit() && !setMemberValidation) {
                  if (getView() != null) {
                        getView().showTip(R.string.home_no_quota_message);
                  }
                  return false;
            }

            long duration = MediaFileUtils.parseDurationMillis(audioPath);
            // Integer division truncates, so a 30.9 s track counts as 30 and passes, while a 31 s
            // track is stopped.
            if (!setMemberValidation
                    && !Intrinsics.areEqual(aiTypeString, "ai_type_common")
                    && duration / 1000 > 30) {
                  if (getView() != null) {
                        getView().setVolume(30);
                  }
                  return false;
            }

            if (duration > maxDurationMs) {
                  if (getView() != null) {
                        getView().onBack();
                  }
                  return false;
            }

            // Elapsed seconds since the last upload started, using the time stored by showAlbum.
            long lastTime = (System.currentTimeMillis() - getDataManager().getAiAudioCurTime()) / 1000;
            long dockTime;
            if (Intrinsics.areEqual(aiTypeString, "ai_type_common") || Intrinsics.areEqual(aiTypeString, "ai_type_piano_bass")) {
                  // These two types wait half the cooldown, rounded down by the shift: 121 becomes
                  // 60. For example, with audioCdTime 120, ai_type_common and a last run 45 s ago,
                  // dockTime is 60 and setPosition receives 15.
                  dockTime = audioCdTime >> 1;
            } else {
                  dockTime = audioCdTime;
            }
            if (lastTime < dockTime) {
                  long position = dockTime - lastTime;
                  if (getView() != null) {
                        getView().setPosition(position);
                  }
                  return false;
            }

            return true;
      }


      /**
       * Sends the auth id and the RSA-encrypted local limit time to the usage endpoint. On code 0
       * it raises the QuotaManager count only when the server count is larger than the local
       * value, so it never lowers it.
       */
      @Override
      public void onError2() {
            String authId = getDataManager().readAuthIdSc();
            String textRsaEncryption = RsaUtils.rsaEncrypt(getDataManager().getAudioLimitTime() + "", AudioMixJni.getInstance().arpkn());
            Flowable<UsageResponse> flowable = getDataManager()
                    .getInitConfigUsage(authId, textRsaEncryption)
                    .compose(RxTransformers.applySchedulers());
            addDisposable((Disposable) flowable
                    .subscribeWith(new BaseObserver<UsageResponse>(getView()) {
                          @Override
                          public void onNext(UsageResponse bean) {

                                if (bean.getCode() == 0) {
                                      int count = bean.data.getCount();
                                      if (getDataManager().getAudioLimitTime() < count) {
                                            QuotaManager.setCount(count);
                                      }
                                } else {
                                      if (isViewAttached()) {
                                            if (getView() != null) {
                                                  getView().hideWaiting();
                                            }
                                            if (getView() != null) {
                                                  getView().showErrorMessage(bean.getMsg());
                                            }
                                            if (getView() != null) {
                                                  getView().onCancel();
                                            }
                                      }
                                }

                          }

                          @Override
                          public void onError(Throwable e) {
                                super.onError(e);
                                handleError(e);
                                if (isViewAttached()) {
                                      if (getView() != null) {
                                            getView().hideWaiting();
                                      }
                                      if (getView() != null) {
                                            getView().onRefresh();
                                      }
                                }
                          }
                    }));
      }

      /**
       * Writes a copy of the input to a new .wav file named with a random UUID. It emits the path
       * only when the returned task id is current per TaskId; otherwise nothing is emitted and
       * setTrackCount's observer never runs.
       */
      private void convertToWavFile(String parsingAudioPath, ObservableEmitter<String> emitter) {
            String mAudioPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
            if (TaskId.isCurrent(AudioConverter.execute(FfmpegCommands.buildCopyArgs(parsingAudioPath, mAudioPath)).getTaskId())) {
                  emitter.onNext(mAudioPath);
            }
      }

      /**
       * The conversion runs on an io thread. fileNeedContinue selects the view call: 1 calls
       * showFolder, 2 calls showFile and 3 calls showError. Any other value converts the file but
       * shows nothing.
       */
      @Override
      public void setTrackCount(final String parsingAudioPath, final int fileNeedContinue) {

            Observable.<String>create(emitter -> convertToWavFile(parsingAudioPath, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SimpleObserver<String>() {
                          @Override
                          public void onNext(String audioPath) {

                                if (isViewAttached()) {
                                      if (fileNeedContinue == 1) {
                                            if (getView() != null) {
                                                  getView().showFolder(audioPath);
                                            }
                                      } else if (fileNeedContinue == 2) {
                                            if (getView() != null) {
                                                  getView().showFile(audioPath);
                                            }
                                      } else if (fileNeedContinue == 3) {
                                            if (getView() != null) {
                                                  getView().showError(audioPath);
                                            }
                                      }
                                }
                          }
                    });
      }

      /**
       * Canonical paths resolve ".." and links before comparing. Appending the separator stops a
       * sibling folder such as "cache2" from matching a base of "cache". An IOException here is
       * caught by the download's catch block.
       */
      private static boolean isInsideFolder(File folder, File target) throws IOException {
            String base = folder.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                  base += File.separator;
            }
            return target.getCanonicalPath().startsWith(base);
      }

      /**
       * Static accessors let DownloadObserver read and write the shared counter.
       */
      public static final int getDownloadCount(AiAudioPresenter<?> presenter) {
            return presenter.downloadCount;
      }

      public static final void setDownloadCount(AiAudioPresenter<?> presenter, int count) {
            presenter.downloadCount = count;
      }


}
