/*
 * Cuts a video into consecutive pieces at user-chosen marks with FFmpeg, registers each output as
 * a temp path and shows the resulting paths; it also runs the same membership-expiry check that
 * ends the app. showChartSeries runs every cut in sequence on an IO thread. Before each cut it
 * replaces FFmpeg's global statistics callback, so updateSplitProgress maps the current piece's
 * progress onto one overall bar. onChartRefresh decrypts the server time and the membership end
 * time with a key from JNI, and ExitObserver kills the process on the main thread 2.5 s after a
 * failed check.
 */
package app.presenter;

import android.os.Process;
import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.elnelin.R;
import com.elnelin.framework.utils.FfmpegCommands;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.MediaFileUtils;
import com.elnelin.framework.utils.MediaInfoUtils;
import com.elnelin.framework.utils.RsaUtils;
import com.lormerix.AudioMixJni;

import app.config.AppPaths;
import app.contract.ChartView;
import app.contract.NameListView;
import app.model.DataStore;
import app.rx.observer.SimpleObserver;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.ReturnCode;
import app.process.Statistics;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 分割频谱 presenter实现类
 */
public final class VideoSplitPresenter<V extends NameListView> extends AudioBasePresenter<V> implements ChartView<V> {


    public VideoSplitPresenter(DataStore dataManager) {
        super(dataManager);
    }


    @Override
    public void onChartRefresh() {
        // 获取初始化jni
        AudioMixJni.getInstance().cv();
        // Emits only when the check fails or throws; a successful check leaves the stream silent
        // and the app running.
        Observable.create(emitter -> {
            try {
                //获取加密数据
                String encryptTime = getDataManager().getCurrentServerTimeSc();
                String memEndTime = getDataManager().getMemEndTime();
                String time = "";
                String memEndTimeStr = "";
                if (!TextUtils.isEmpty(encryptTime)) {
                    //解密获取的数据
                    String rsaKey = AudioMixJni.getInstance().arpkn();
                    time = RsaUtils.rsaDecrypt(encryptTime, rsaKey);
                }
                if (!TextUtils.isEmpty(memEndTime)) {
                    String rsaKey = AudioMixJni.getInstance().arpkn();
                    // 获取会员过期时间并解密
                    memEndTimeStr = RsaUtils.rsaDecrypt(memEndTime, rsaKey);
                }
                // The comparison runs only while isMemberValid() is true; for example, an end time
                // of 100 against a server time of 200 fails, and an empty decrypted value also
                // fails.
                if (isMemberValid()) {
                    //判断当前时间是否在会员过期时间内
                    if (TextUtils.isEmpty(time) || TextUtils.isEmpty(memEndTimeStr)
                            || Long.parseLong(memEndTimeStr) < Long.parseLong(time)) {
                        showError();
                        emitter.onNext("");
                    }
                }
            } catch (Exception e) {
                // Decryption or number-parsing errors count as a failed check.
                showError();
                emitter.onNext("");
            }
        }).delay(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ExitObserver());
    }

    /**
     * 退出APP
     */
    private final class ExitObserver extends SimpleObserver<Object> {

        /**
         * JNI memory is released before the process is killed, because nothing runs after
         * killProcess.
         */
        @Override
        public void onNext(Object object) {
            // 释放jni内存
            AudioMixJni.getInstance().jte();
            // 完全退出APP
            Process.killProcess(Process.myPid());
            System.exit(0); // 常规java、c#的标准退出法，返回值为0代表正常退出
        }
    }


    @Override
    public void showChartSeries(String inputFile, List<Float> videoSplitMarks, int splitGap, long splitTotalDuration) {
        // Collects only the outputs of successful cuts, in cut order; 2 is just the initial
        // capacity.
        final ArrayList<String> splitList = new ArrayList<>(2);
        if (getView() != null) getView().showProcessing(R.string.splitting_video);
        //生成任务
        Observable.create(emitter -> {
            // Marks are divided by splitGap, the quotient is truncated to whole seconds, and the
            // result is scaled to ms. Example: marks [30, 75] with splitGap 10 give a piece from 0
            // to 3000 ms, a piece from 3000 to 7000 ms (7.5 becomes 7), and a tail from 7000 ms to
            // splitTotalDuration.
            long splitStartMs = 0;
            long splitEndTimeMS;
            int splitSize = videoSplitMarks.size();
            for (int i = 0; i < splitSize; i++) {
                float splitEndTime = videoSplitMarks.get(i);
                String splitFrom;
                String splitTime;
                // The first piece starts at 0; formatDuration is given seconds, so the ms values
                // are divided by 1000.
                if (i == 0) {
                    splitFrom = MediaInfoUtils.formatDuration(0);
                    splitEndTimeMS = (long) (splitEndTime / splitGap) * 1000;
                    splitTime = MediaInfoUtils.formatDuration((splitEndTimeMS - splitStartMs) / 1000);
                } else {
                    splitStartMs = (long) (videoSplitMarks.get(i - 1) / splitGap) * 1000;
                    splitFrom = MediaInfoUtils.formatDuration(splitStartMs / 1000);
                    splitEndTimeMS = (long) (splitEndTime / splitGap) * 1000;
                    splitTime = MediaInfoUtils.formatDuration((splitEndTimeMS - splitStartMs) / 1000);
                }
                //设置输出文件名
                String audioFileName = FileUtils.getFileNameWithoutExtension(inputFile);
                String outputAudioOutput = MediaFileUtils.sanitizeWithPrefix(audioFileName);
                final String splitVideoPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, outputAudioOutput, ".mp4");
                //获取当前分割片段总的时长,单位ms
                final long[] totalDuration = {splitEndTimeMS - splitStartMs};
                double[] percent = {i * 1.0 / videoSplitMarks.size()};
                // The statistics callback is global FFmpeg config, so each call replaces the
                // previous one and progress follows the cut now running.
                FFmpegKitConfig.enableStatisticsCallback(
                        statistics -> updateSplitProgress(this, totalDuration, videoSplitMarks, percent, statistics)
                );
                //分割选中的频谱
                if (ReturnCode.isSuccess(FFmpegKit.executeWithArguments(FfmpegCommands.buildCutArgs(splitFrom, splitTime, inputFile, splitVideoPath)).getReturnCode())) {
                    //添加文件路径
                    getDataManager().addTempPath(splitVideoPath);
                    // Failed cuts are skipped silently and leave no temp path.
                    splitList.add(splitVideoPath);
                }
            }
            //取出最后剩下的频谱片段
            splitStartMs = (long) (videoSplitMarks.get(videoSplitMarks.size() - 1) / splitGap) * 1000;
            // The tail runs from the last mark to splitTotalDuration (ms); the marks list must be
            // non-empty for get(size - 1).
            String splitFrom = MediaInfoUtils.formatDuration(splitStartMs / 1000);
            String splitTime = MediaInfoUtils.formatDuration((splitTotalDuration - splitStartMs) / 1000);
            //设置输出文件名
            String outputAudioOutput = MediaFileUtils.sanitizeWithPrefix(FileUtils.getFileNameWithoutExtension(inputFile));
            final String splitVideoPath = FileUtils.generateUniquePath(AppPaths.getMoviesOutputDir() + File.separator, outputAudioOutput, ".mp4");
            //分割选中的频谱
            if (ReturnCode.isSuccess(FFmpegKit.executeWithArguments(
                    FfmpegCommands.buildCutArgs(splitFrom, splitTime, inputFile, splitVideoPath)).getReturnCode())) {
                //添加文件路径
                getDataManager().addTempPath(splitVideoPath);
                splitList.add(splitVideoPath);
            }
            //分割音频完成
            if (isViewAttached()) {

                // The notice, the progress dismissal and the list of paths are sent only while a
                // view is attached.
                if (getView() != null) getView().showWarning(R.string.split_success);
                if (getView() != null) getView().hideProgress();
                if (getView() != null) getView().showNames(splitList);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }


    /**
     * Example: 1500 ms done of a 3000 ms piece gives currProgress 50, rounded half up; with two
     * marks (three pieces) 50 / 3 truncates to 16, plus percent 0.5 × 100 gives 66. A zero-length
     * piece would make the BigDecimal division throw.
     */
    private static void updateSplitProgress(VideoSplitPresenter<?> presenter, long[] totalDuration,
                                            List<Float> videoSplitMarks, double[] percent, Statistics newStatistics) {
        if (presenter.isViewAttached() && newStatistics.getTime() > 0) {
            //获取当前分割片段的时间进度
            int currProgress = new BigDecimal(newStatistics.getTime())
                    .multiply(new BigDecimal(100))
                    .divide(new BigDecimal(totalDuration[0]), 0, BigDecimal.ROUND_HALF_UP)
                    .intValue();
            //当前总进度条
            int totalProgress = (int) ((int) (currProgress / (double) (videoSplitMarks.size() + 1)) + percent[0] * 100);
            if (presenter.getView() != null) presenter.getView().setLoadingProgress(totalProgress);
        }
    }
}
