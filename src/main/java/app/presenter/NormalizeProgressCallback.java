/*
 * Reports progress for the volume loop in AudioMixPresenter3 as a share of the whole batch. It
 * reads two one-element arrays that the loop updates before each blocking run: the current file's
 * duration and the fraction of files done. It pushes the result to the view only while one is
 * attached.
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
 * 设置音量进度回调
 */
public final class NormalizeProgressCallback implements StatisticsCallback {
  private final AudioMixPresenter3<?> presenter;
  /**
   * Index 0 is the current file's duration in milliseconds, rewritten by the caller for each file.
   * A zero value makes the divide below throw.
   */
  private final long[] durations;
  private final List<? extends MediaItem> chooseAudioList;
  /**
   * Index 0 is the fraction of files finished before the current one.
   */
  private final double[] progress;
  
  public NormalizeProgressCallback(AudioMixPresenter3<?> presenter, long[] durations,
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
      BigDecimal durationStr = new BigDecimal(newStatistics.getTime());
      BigDecimal totalDurationStr = new BigDecimal(100);
      BigDecimal percentBig = durationStr.multiply(totalDurationStr);
      BigDecimal totalDurBig = new BigDecimal(durations[0]);
      // For example, time 1500 against a duration of 6000 gives 25. With 4 files, 25/4 is 6 by
      // integer division, and if two files are done, 0.5*100 is added for 56.
      int alreadyProgress = percentBig.divide(totalDurBig, 0, BigDecimal.ROUND_HALF_UP)
          .intValue();
      int realProgress = (int) (alreadyProgress / chooseAudioList.size() + (progress[0] * 100));
      SwitchView view = presenter.getView();
      if (view != null) {
        view.setLoadingProgress(realProgress);
      }
    }
  }
}
