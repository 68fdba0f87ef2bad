/*
 * Turns FFmpegKit's statistics time for the current file into an overall batch percentage and
 * passes it to the presenter's view. It shares its arrays with the tempo loop in
 * AudioMixPresenter3, which rewrites them before each file, so every call reads the current file's
 * values.
 */
package app.presenter;

import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import app.contract.SwitchView;
import app.draft.MediaItem;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 音频处理进度回调
 */
public final class EffectProgressCallback implements StatisticsCallback {
  private final AudioMixPresenter3<?> presenter;
  /**
   * Index 0 holds the current file's duration in milliseconds; the loop replaces it before each
   * file.
   */
  private final long[] durations;
  private final List<? extends MediaItem> chooseAudioList;
  /**
   * Index 0 holds the fraction of files already finished, from 0 up to (N-1)/N.
   */
  private final double[] progress;

  public EffectProgressCallback(AudioMixPresenter3<?> presenter, long[] durations,
      List<? extends MediaItem> list, double[] progress) {
    this.presenter = presenter;
    this.durations = durations;
    chooseAudioList = list;
    this.progress = progress;
  }

  @Override
  public void apply(Statistics newStatistics) {
    Intrinsics.checkNotNullParameter(newStatistics, "newStatistics");
    if (presenter.isViewAttached() && newStatistics.getTime() > 0) {
      BigDecimal completedTimeStr = new BigDecimal(newStatistics.getTime());
      BigDecimal totalTimeStr = new BigDecimal(100);
      BigDecimal percentBigDecimal = completedTimeStr.multiply(totalTimeStr);
      BigDecimal totalBigDecimal = new BigDecimal(durations[0]);
      // For example, time 3000 against a duration of 8000 gives 37.5, rounded half-up to 38. With
      // 3 files, the integer division 38/3 gives 12, and adding 0.333*100 yields 45.
      int alreadyPercent = percentBigDecimal.divide(totalBigDecimal, 0, BigDecimal.ROUND_HALF_UP)
          .intValue();
      int realPercent = (int) (alreadyPercent / chooseAudioList.size() + (progress[0] * 100));
      SwitchView view = presenter.getView();
      if (view != null) {
        view.setLoadingProgress(realPercent);
      }
    }
  }
}
