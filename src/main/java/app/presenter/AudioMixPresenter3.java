/*
 * Presenter that runs batch jobs on the selected audio through FFmpegKit on RxJava background
 * threads and reports progress and results to the attached view. The per-file jobs (format
 * conversion, volume, tempo, re-encode, noise reduction) loop synchronously over the list, write
 * each output under a unique name in the music output directory and register it. The join and mix
 * jobs instead build one filter_complex command, run it asynchronously and pass the result to
 * MixCompleteCallback or MergeCompleteCallback. Progress for the per-file jobs comes from
 * FFmpegKit's global statistics callback, which reads one-element arrays that the loop rewrites
 * before each file. closeSelector scans external storage with AudioFileScanner, and the membership
 * methods compare decrypted end and server times, with onSelectorOpened ending the process when
 * membership has lapsed.
 */
package app.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.elnelin.R;
import com.elnelin.framework.utils.ArrayUtils;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.config.AudioConfig;
import app.contract.SelectorView;
import app.contract.SwitchView;
import app.draft.MediaItem;
import app.model.DataStore;
import app.quota.QuotaManager;
import app.rx.observer.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.FileVisitOption;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class AudioMixPresenter3<V extends SwitchView> extends AudioBasePresenter<V> implements
    SelectorView<V> {

  public AudioMixPresenter3(final DataStore dataManager) {
    super(dataManager);
    Intrinsics.checkNotNullParameter(dataManager, "dataManager");
  }

  /**
   * 返回文件前缀名称
   */
  private String getTempFilePrefix() {
    // Used as the base name for join and mix outputs; generateUniquePath keeps repeated runs from
    // sharing a name.
    return AudioConfig.operationLabels.get(AudioConfig.operationType) + AudioConfig.defaultFormatLabel;
  }

  /**
   * 扫描音频文件
   */
  @Override
  public void closeSelector() {
    // Collects the bare names of media the store already knows, then walks the external root on a
    // new thread. The walk needs java.nio.file, which is only available from API 26, so below that
    // no scan runs but the view still gets the finished toast and reset.
    V view = getView();
    if (view != null) {
      view.showLoading(R.string.scanning_audio);
    }
    Observable.create((ObservableOnSubscribe<Void>) emitter -> {
      List<String> nameArray = new ArrayList<>();
      List<MediaItem> itemList = getDataManager().getMediaItems("");
      for (MediaItem media : itemList) {
        // Throughout this class a media item's path is read from mimeType; only the bare name is
        // kept, so the scanner can compare it with the names it finds.
        String fileName = FileUtils.getFileName(media.mimeType);
        Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
        nameArray.add(fileName);
      }
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
          // FOLLOW_LINKS with unlimited depth visits the whole tree below the root. A link cycle
          // is reported to visitFileFailed instead of looping.
          Files.walkFileTree(Paths.get(AppPaths.externalRootDir),
              new HashSet<>(kotlin.collections.SetsKt.setOf(FileVisitOption.FOLLOW_LINKS)), Integer.MAX_VALUE,
              new AudioFileScanner(nameArray, this));
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          // The finally block hides loading even when the walk throws. On API 26+ the block below
          // hides it a second time.
          if (isViewAttached()) {
            V view1 = getView();
            if (view1 != null) {
              view1.hideLoading();
            }
          }
        }
      }
      if (isViewAttached()) {
        V view2 = getView();
        if (view2 != null) {
          view2.hideLoading();
        }
        V view3 = getView();
        if (view3 != null) {
          view3.showToast(R.string.scan_finished);
        }
        V view4 = getView();
        if (view4 != null) {
          view4.resetSwitch();
        }
      }
    }).subscribeOn(Schedulers.newThread()).subscribe();
  }

  /**
   * 查看会员信息
   */
  @Override
  public void onSelectorOpened() {
    // Emits a value only when membership is judged lapsed. The emission is delayed 2.5 s and
    // delivered on the main thread, where the observer ends the process.
    AudioMixJni.getInstance().cv();
    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
      try {
        String curServerTime = getDataManager().getEncryptedServerTime();
        String memEndTime = getDataManager().getEncryptedMemEndTime();
        String curServerTimeDec;
        // Empty stored values become "" and skip decryption, which makes the time check below fall
        // through to showError.
        if (TextUtils.isEmpty(curServerTime)) {
          curServerTimeDec = "";
        } else {
          curServerTimeDec = RsaUtils.decryptByPublicKey(curServerTime, AudioMixJni.getInstance().arpkn());
        }
        String memEndTimeStrDec;
        if (TextUtils.isEmpty(memEndTime)) {
          memEndTimeStrDec = "";
        } else {
          memEndTimeStrDec = RsaUtils.decryptByPublicKey(memEndTime, AudioMixJni.getInstance().arpkn());
        }
        // When isMemberValid returns false the lambda ends without emitting, so the process keeps
        // running.
        if (isMemberValid()) {
          // 会员未到期则不做处理
          if (!TextUtils.isEmpty(curServerTimeDec) && !TextUtils.isEmpty(memEndTimeStrDec)) {
            Intrinsics.checkNotNullExpressionValue(memEndTimeStrDec, "memEndTimeStrDec");
            long memEndTimeLong = Long.parseLong(memEndTimeStrDec);
            Intrinsics.checkNotNullExpressionValue(curServerTimeDec, "curServerTimeDec");
            // An end time equal to the server time still counts as valid here, so end 1000 and
            // server 1000 returns without emitting. isSelectorEmpty instead needs a strictly later
            // end time.
            if (memEndTimeLong >= Long.parseLong(curServerTimeDec)) {
              return;
            }
          }
          showError();
          emitter.onNext("");
        }
      } catch (Exception e) {
        showError();
        emitter.onNext("");
      }
    }).delay(2500,
            TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObserver<Object>() {

          @Override
          public void onNext(Object object) {
            Intrinsics.checkNotNullParameter(object, "object");
            // Hides loading and calls jte, then kills the current process and exits, so nothing
            // after this observer runs.
            AudioMixPresenter3.this.hideLoading();
            AudioMixJni.getInstance().jte();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
          }
        });
  }

  /**
   * 会员是否仍在有效期内
   */
  @Override
  public boolean isSelectorEmpty() {
    // Returns true only when all of these hold: the decrypted native key equals strT(), both
    // stored times are non-empty, and the decrypted end time is strictly greater than the server
    // time. For example, end 2000 and server 1999 gives true, while equal values give false. A
    // parse failure is not caught here and reaches the caller.
    String memEndTimeStr = getDataManager().getEncryptedMemEndTime();
    String curServerTime = getDataManager().getEncryptedServerTime();
    String publicKey = AppPaths.getNativeKey();
    String publicKeyDec = RsaUtils.decryptByPublicKey(publicKey, AudioMixJni.getInstance().arpkn());
    String validKey = AudioMixJni.getInstance().strT();
    if (Intrinsics.areEqual(publicKeyDec, validKey) && !TextUtils.isEmpty(memEndTimeStr)
        && !TextUtils.isEmpty(curServerTime)) {
      String memEndTimeStrDec = RsaUtils.decryptByPublicKey(memEndTimeStr,
          AudioMixJni.getInstance().arpkn());
      long memEndTime = Long.parseLong(memEndTimeStrDec);
      String curServerTimeDec = RsaUtils.decryptByPublicKey(curServerTime, AudioMixJni.getInstance().arpkn());
      long curServerTimeLong = Long.parseLong(curServerTimeDec);
      return memEndTime > curServerTimeLong;
    }
    return false;
  }

  /**
   * 转换为默认音频格式
   */
  @Override
  public void showSelectorSpeeds(final List<? extends MediaItem> chooseAudioList) {
    // Converts each selected file into the default audio format. Usage is recorded before any work
    // starts, so it is counted even if the conversion fails.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    QuotaManager.recordUseAsync();
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.converting);
    }
    Observable.create((ObservableOnSubscribe<Void>) e -> {
      // One-element arrays let the statistics lambda read values that the loop changes, because a
      // lambda may only capture effectively final locals.
      long[] totalDuration = {0};
      double[] percent = {0.0};
      double index = 0;
      FFmpegKitConfig.enableStatisticsCallback(newStatistics -> {
        if (isViewAttached() && newStatistics.getTime() > 0) {
          // The current file's percentage is divided by the file count and added to the share
          // already done. For example, with 4 files, on the third file (percent 0.5) with
          // percentOf giving 40, the result is 40/4 + 50 = 60.
          int realProgress = (int) (ArrayUtils.percentOf(newStatistics.getTime(), totalDuration[0])
              / chooseAudioList.size() + (percent[0] * 100));
          V progressView = getView();
          if (progressView != null) {
            progressView.setLoadingProgress(realProgress);
          }
        }
      });
      for (MediaItem media : chooseAudioList) {
        String filePath = media.mimeType;
        // Set before the file's command runs, so the callback measures progress against this
        // file's own duration in milliseconds.
        totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
        String rawFile = FileUtils.getFileNameTitle(filePath);
        rawFile = MediaFileUtils.sanitizeWithPrefix(rawFile);
        String destPath = FileUtils.generateUniquePath(
            AppPaths.getMusicOutputDir() + File.separator, rawFile,
            "." + AudioConfig.defaultAudioFormat);
        String[] cmd = FfmpegCommands.buildAudioEncodeArgs(filePath, destPath);
        // The fraction of files finished before this one: 0, 1/N, 2/N and so on. Because index is
        // a double, this division is not an integer division.
        percent[0] = index / chooseAudioList.size();
        // executeWithArguments blocks until the file is done, so files run one at a time and the
        // shared arrays stay in step with the running session.
        FFmpegKit.executeWithArguments(cmd);
        getDataManager().registerFile(destPath);
        index++;
      }
      // The statistics callback is global to FFmpegKit. Clearing it stops updates to the view, and
      // until this point any other session running at the same time also reports through it.
      FFmpegKitConfig.enableStatisticsCallback(null);
      if (isViewAttached()) {
        V view1 = getView();
        if (view1 != null) {
          view1.showToast(R.string.export_success);
        }
        V view2 = getView();
        if (view2 != null) {
          view2.dismissProgress();
        }
        V view3 = getView();
        if (view3 != null) {
          view3.toggleSwitch();
        }
      }
    }).subscribeOn(Schedulers.io()).subscribe();
  }

  /**
   * 音量处理
   */
  @Override
  public void showSelectorSubtitles(final List<? extends MediaItem> chooseAudioList) {
    // Applies the configured volume to each file. The output takes the extension from
    // getOutputExtension, and progress is reported by NormalizeProgressCallback over the same
    // shared arrays.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    QuotaManager.recordUseAsync();
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.processing);
    }
    Observable.create((ObservableOnSubscribe<Void>) it -> {
      long[] totalDuration = {0};
      double[] percent = {0.0};
      FFmpegKitConfig.enableStatisticsCallback(
          new NormalizeProgressCallback(this, totalDuration, chooseAudioList, percent));
      double index = 0;
      for (MediaItem media : chooseAudioList) {
        String filePath = media.mimeType;
        totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
        String rawFile = FileUtils.getFileNameTitle(filePath);
        rawFile = MediaFileUtils.sanitizeWithPrefix(rawFile);
        String destPath = FileUtils.generateUniquePath(
            AppPaths.getMusicOutputDir() + File.separator, rawFile,
            "." + AudioConfig.getOutputExtension());
        // The volume comes from static config (set by ValueSeekPopup) and is passed as text.
        String[] normalizeCmd = FfmpegCommands.buildVolumeVideoArgs(filePath, destPath,
            String.valueOf(AudioConfig.bassGain));
        // Must be set before the blocking run so that NormalizeProgressCallback adds the share of
        // files already finished.
        percent[0] = index / chooseAudioList.size();
        FFmpegKit.executeWithArguments(normalizeCmd);
        getDataManager().registerFile(destPath);
        index++;
      }
      FFmpegKitConfig.enableStatisticsCallback(null);
      if (isViewAttached()) {
        V view1 = getView();
        if (view1 != null) {
          view1.showToast(R.string.process_success);
        }
        V view2 = getView();
        if (view2 != null) {
          view2.dismissProgress();
        }
        V view3 = getView();
        if (view3 != null) {
          view3.toggleSwitch();
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
  }

  /**
   * 批量处理所选音频
   */
  @Override
  public void showSelectorChapters(final List<? extends MediaItem> chooseAudioList) {
    // Changes the tempo of each selected file using attackGain, with progress reported by
    // EffectProgressCallback.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    QuotaManager.recordUseAsync();
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.processing);
    }
    Observable.create((ObservableOnSubscribe<Void>) it -> {
      long[] totalDuration = {0};
      double[] percent = {0.0};
      FFmpegKitConfig.enableStatisticsCallback(
          new EffectProgressCallback(this, totalDuration, chooseAudioList, percent));
      double index = 0;
      for (MediaItem media : chooseAudioList) {
        String filePath = media.mimeType;
        totalDuration[0] = MediaFileUtils.parseDurationMillis(filePath);
        String rawFileName = FileUtils.getFileNameTitle(filePath);
        rawFileName = MediaFileUtils.sanitizeWithPrefix(rawFileName);
        String destFilePath = FileUtils.generateUniquePath(
            AppPaths.getMusicOutputDir() + File.separator, rawFileName,
            "." + AudioConfig.getOutputExtension());
        // Concatenating with "" gives the default string form of the number, so 1.5 becomes "1.5".
        String effectRate = AudioConfig.attackGain + "";
        String[] effectCmd = FfmpegCommands.buildTempoArgs(filePath, destFilePath, effectRate);
        percent[0] = index / chooseAudioList.size();
        FFmpegKit.executeWithArguments(effectCmd);
        getDataManager().registerFile(destFilePath);
        index++;
      }
      FFmpegKitConfig.enableStatisticsCallback(null);
      if (isViewAttached()) {
        V view1 = getView();
        if (view1 != null) {
          view1.showToast(R.string.process_success);
        }
        V view2 = getView();
        if (view2 != null) {
          view2.dismissProgress();
        }
        V view3 = getView();
        if (view3 != null) {
          view3.toggleSwitch();
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
  }

  /**
   * 批量处理所选音频
   */
  @Override
  public void showSelectorAudio(final List<? extends MediaItem> chooseAudioList) {
    // Re-encodes each file at the bitrate and sample rate picked in the quality dialog.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    // Records usage and shows the progress dialog before the background loop starts.
    QuotaManager.recordUseAsync();
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.processing);
    }
    Observable.create((ObservableOnSubscribe<Void>) it -> {
      long[] totalDuration = {0};
      double[] percent = {0.0};
      // Inline version of the computation in EffectProgressCallback, reading the same kind of
      // shared arrays.
      FFmpegKitConfig.enableStatisticsCallback(newStatistics -> {
        Intrinsics.checkNotNullParameter(newStatistics, "newStatistics");
        if (isViewAttached() && newStatistics.getTime() > 0) {
          BigDecimal completedTimeStr = new BigDecimal(newStatistics.getTime());
          BigDecimal totalTimeStr = new BigDecimal(100);
          BigDecimal percentBigDecimal = completedTimeStr.multiply(totalTimeStr);
          BigDecimal totalBigDecimal = new BigDecimal(totalDuration[0]);
          // Rounded half-up to a whole percent: time 1234 against duration 5000 gives 123400/5000
          // = 24.68, which becomes 25. A zero duration makes the divide throw ArithmeticException.
          int alreadyPercent = percentBigDecimal.divide(totalBigDecimal, 0, BigDecimal.ROUND_HALF_UP)
              .intValue();
          // This is integer division: with 2 files, 25/2 = 12, then percent[0]*100 is added.
          int realPercent = (int) (alreadyPercent / chooseAudioList.size() + (percent[0] * 100));
          V progressView = getView();
          if (progressView != null) {
            progressView.setLoadingProgress(realPercent);
          }
        }
      });
      double index = 0;
      for (MediaItem media : chooseAudioList) {
        String sourcePath = media.mimeType;
        totalDuration[0] = MediaFileUtils.parseDurationMillis(sourcePath);
        String audioTitle = FileUtils.getFileNameTitle(sourcePath);
        audioTitle = MediaFileUtils.sanitizeWithPrefix(audioTitle);
        String outputPath = FileUtils.generateUniquePath(
            AppPaths.getMusicOutputDir() + File.separator, audioTitle,
            "." + AudioConfig.getOutputExtension());
        String[] effectcmd = FfmpegCommands.buildRawAudioArgs(String.valueOf(AudioConfig.defaultBitrate),
            String.valueOf(AudioConfig.defaultMp3SampleRate), sourcePath, outputPath);
        percent[0] = index / chooseAudioList.size();
        FFmpegKit.executeWithArguments(effectcmd);
        getDataManager().registerFile(outputPath);
        index++;
      }
      FFmpegKitConfig.enableStatisticsCallback(null);
      if (isViewAttached()) {
        V view1 = getView();
        if (view1 != null) {
          view1.showToast(R.string.process_success);
        }
        V view2 = getView();
        if (view2 != null) {
          view2.dismissProgress();
        }
        V view3 = getView();
        if (view3 != null) {
          view3.toggleSwitch();
        }
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
  }

  /**
   * 降噪处理
   */
  @Override
  public void showSelectorQuality(final List<? extends MediaItem> chooseAudioList) {
    // Noise reduction chosen by layoutId. Values 2 or 3 use one FFmpeg filter pass. Value 4
    // decodes to WAV, runs reduceNoise with loopEnabled and encodes back. Any other value does the
    // same but uses adoNoisered with the noise profile and smoothRatio. No statistics callback is
    // set, so the view only shows an indefinite loading state.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    QuotaManager.recordUseAsync();
    V view = getView();
    if (view != null) {
      view.showLoading(R.string.processing);
    }
    // Both intermediate WAV paths are made once, outside the loop, and are reused for every file
    // in the list.
    String wavOriPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
    String wavOutPath = FileUtils.generateFilePath(UUID.randomUUID().toString(), ".wav");
    Observable.create((ObservableOnSubscribe<Void>) e -> {
          try {
            for (MediaItem media : chooseAudioList) {
              String filePath = media.mimeType;
              String originalName = FileUtils.getFileNameTitle(filePath);
              originalName = MediaFileUtils.sanitizeWithPrefix(originalName);
              String finalPath = FileUtils.generateUniquePath(
                  AppPaths.getMusicOutputDir() + File.separator, originalName,
                  "." + AudioConfig.getOutputExtension());
              if (AudioConfig.layoutId == 2 || AudioConfig.layoutId == 3) {
                String[] cmd = FfmpegCommands.buildFilterArgs(filePath, finalPath);
                FFmpegKit.executeWithArguments(cmd);
              } else if (AudioConfig.layoutId == 4) {
                String[] oriCmd = FfmpegCommands.buildAudioEncodeArgs(filePath, wavOriPath);
                FFmpegKit.executeWithArguments(oriCmd);
                AudioMixJni.getInstance()
                    .reduceNoise(wavOriPath, wavOutPath, AudioConfig.loopEnabled);
                String[] convertCmd = FfmpegCommands.buildAudioEncodeArgs(wavOutPath,
                    finalPath);
                FFmpegKit.executeWithArguments(convertCmd);
              } else {
                String[] oriCommand = FfmpegCommands.buildAudioEncodeArgs(filePath, wavOriPath);
                FFmpegKit.executeWithArguments(oriCommand);
                AudioMixJni.getInstance().adoNoisered(wavOriPath, wavOutPath, AppPaths.noiseProfileFile,
                    AudioConfig.smoothRatio + "");
                String[] convertCommand = FfmpegCommands.buildAudioEncodeArgs(wavOutPath,
                    finalPath);
                FFmpegKit.executeWithArguments(convertCommand);
              }
              getDataManager().registerFile(finalPath);
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
          if (isViewAttached()) {
            V view1 = getView();
            if (view1 != null) {
              view1.showToast(R.string.process_success);
            }
            V view2 = getView();
            if (view2 != null) {
              view2.hideLoading();
            }
            V view3 = getView();
            if (view3 != null) {
              view3.toggleSwitch();
            }
          }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe();
  }

  /**
   * 按间隔依次拼接多个音频
   */
  @Override
  public void selectSelectorItem(final List<? extends MediaItem> chooseAudioList, final int gap) {
    // Joins the files one after another. Each input is delayed by the total length of the inputs
    // before it plus one gap each, and amix then combines the delayed inputs. With normalize=0,
    // amix does not scale down the input levels.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.joining_audio);
    }
    Observable.create((ObservableOnSubscribe<String>) emitter -> {
          QuotaManager.recordUseAsync();
          String fileName = getTempFilePrefix();
          String outputDir = AppPaths.getMusicOutputDir() + File.separator;
          String ext = "." + AudioConfig.getOutputExtension();
          String outputPath = FileUtils.generateUniquePath(outputDir, fileName, ext);
          List<String> cmdArgs = new ArrayList<>();
          cmdArgs.add("-y");
          long totalDuration = 0;
          String inputStr = "";
          String filterStr = "";
          int count = 0;
          for (MediaItem media : chooseAudioList) {
            String mediaPath = media.mimeType;
            cmdArgs.add("-i");
            Intrinsics.checkNotNullExpressionValue(mediaPath, "filePath");
            cmdArgs.add(mediaPath);
            // adelay takes milliseconds per channel, and the two values cover the first two
            // channels. For inputs of 3000 and 2000 ms with a gap of 500, input 0 gets
            // "adelay=0|0" and input 1 gets "adelay=3500|3500".
            String delay = "[" + count + ":a]" + "adelay=" + totalDuration + "|" + totalDuration
                + "[a" + count + "];";
            inputStr += delay;
            filterStr += "[a" + count + "]";
            count++;
            // The gap is added after every file, including the last one, so the example above ends
            // with 3000+500+2000+500 = 6000.
            totalDuration += MediaFileUtils.parseDurationMillis(mediaPath) + gap; // 累加时间
          }
          cmdArgs.add("-filter_complex");
          cmdArgs.add(inputStr + filterStr + "amix=inputs=" + chooseAudioList.size()
              + ":duration=longest:normalize=0[out]");
          cmdArgs.add("-map");
          cmdArgs.add("[out]");
          cmdArgs.add("-ac");
          cmdArgs.add("2");
          cmdArgs.add(outputPath);
          // A copy is needed because the lambda cannot capture the reassigned totalDuration;
          // progress is measured against this total, trailing gap included.
          long finalDuration = totalDuration;
          // The asynchronous run returns at once, so onComplete fires before FFmpeg finishes. The
          // dialog is closed and the output registered only later, by MixCompleteCallback.
          FFmpegKit.executeWithArgumentsAsync(cmdArgs.toArray(new String[0]),
              new MixCompleteCallback(this, outputPath), null, statistics -> {
                if (statistics.getTime() > 0 && isViewAttached()) {
                  int progress = ArrayUtils.percentOf(statistics.getTime(), finalDuration);
                  V view1 = getView();
                  if (view1 != null) {
                    view1.setLoadingProgress(progress);
                  }
                }
              });
          emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
  }

  /**
   * 音频混合
   */
  @Override
  public void scrollSelector(final List<? extends MediaItem> chooseAudioList, final int mixMode) {
    // Mixes all inputs at once. mixMode 0 uses the shortest input, 1 the first and 2 the longest,
    // and the amix duration option matches the length used for progress. Any other mode uses
    // shortest with a progress length of 0.
    Intrinsics.checkNotNullParameter(chooseAudioList, "chooseAudioList");
    V view = getView();
    if (view != null) {
      view.showProgressDialog(R.string.mixing_audio);
    }
    Observable.create((ObservableOnSubscribe<String>) emitter -> {
          QuotaManager.recordUseAsync();
          String fileName = getTempFilePrefix();
          String outputDir = AppPaths.getMusicOutputDir() + File.separator;
          String ext = "." + AudioConfig.getOutputExtension();
          String outputPath = FileUtils.generateUniquePath(outputDir, fileName, ext);
          List<Long> durationList = new ArrayList<>();
          List<String> cmdArgs = new ArrayList<>();
          long totalDuration = 0;
          cmdArgs.add("-y");
          for (MediaItem media : chooseAudioList) {
            String mediaPath = media.mimeType;
            cmdArgs.add("-i");
            Intrinsics.checkNotNullExpressionValue(mediaPath, "filePath");
            cmdArgs.add(mediaPath);
            // Durations are collected so the chosen mode can pick its length. An empty list makes
            // Collections.min or max throw NoSuchElementException, and get(0) throw
            // IndexOutOfBoundsException.
            durationList.add(MediaFileUtils.parseDurationMillis(mediaPath));
          }
          String duration = "shortest";
          switch (mixMode) {
            case 0:
              totalDuration = Collections.min(durationList);
              duration = "shortest";
              break;
            case 1:
              totalDuration = durationList.get(0);
              duration = "first";
              break;
            case 2:
              totalDuration = Collections.max(durationList);
              duration = "longest";
              break;
            default:
              totalDuration = 0;
              duration = "shortest";
              break;
          }
          cmdArgs.add("-filter_complex");
          // The mix is stereo at the output rate, whatever the first input's layout and rate.
          cmdArgs.add("amix=inputs=" + chooseAudioList.size()
                  + ":duration=" + duration
                  + ",aformat=sample_rates=" + AudioConfig.outputSampleRateIndex + ":channel_layouts=stereo");
          cmdArgs.add(outputPath);
          long finalDuration = totalDuration;
          // As with the join, the call returns at once and MergeCompleteCallback handles the
          // result. This statistics lambda does not check isViewAttached before reading the view.
          FFmpegKit.executeWithArgumentsAsync(cmdArgs.toArray(new String[0]),
              new MergeCompleteCallback(this, outputPath), null, statistics -> {
                Intrinsics.checkNotNullParameter(statistics, "statistics");
                if (statistics.getTime() > 0) {
                  int progress = ArrayUtils.percentOf(statistics.getTime(), finalDuration);
                  V view1 = getView();
                  if (view1 != null) {
                    view1.setLoadingProgress(progress);
                  }
                }
              });
          emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
  }
}
