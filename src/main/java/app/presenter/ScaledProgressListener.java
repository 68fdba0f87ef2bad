/*
 * Turns each FFmpeg statistics report into an overall batch percentage for encodeFiles. The shared
 * arrays come from the loop, and the arithmetic gives the same value as updateScaledProgress.
 */
package app.presenter;

import app.contract.ErrorView;

import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ScaledProgressListener implements StatisticsCallback {
    private final AudioMixPresenter2 presenter;
    /**
     * Slot 0 is the current file's duration, updated by the loop before each run.
     */
    private final long[] totalDuration;
    private final List selectedFilePath;
    /**
     * Slot 0 is the share of files finished before the current one.
     */
    private final double[] percent;

    public ScaledProgressListener(AudioMixPresenter2 presenter, long[] totalDuration, List selectedFilePath, double[] percent) {
        this.presenter = presenter;
        this.totalDuration = totalDuration;
        this.selectedFilePath = selectedFilePath;
        this.percent = percent;
    }

    @Override
    public void apply(Statistics newStatistics) {
        Intrinsics.checkNotNullParameter(newStatistics, "newStatistics");
        
        if (this.presenter.isViewAttached() && newStatistics.getTime() > 0) {
            // Whole-percent half-up rounding; a zero duration makes divide throw
            // ArithmeticException.
            BigDecimal multiply = new BigDecimal(newStatistics.getTime())
                    .multiply(new BigDecimal(100))
                    .divide(new BigDecimal(totalDuration[0]), 0, 4);
            
            double progressValue = multiply.doubleValue();
            // Dividing by the file count scales one file's percent to its share of the batch; an
            // empty list would give infinity or NaN here.
            double contribution = progressValue / selectedFilePath.size();
            int timeScaled = (int) contribution;
            double progressBase = percent[0];
            // For example, a rounded 50 over 4 files becomes 12 after the cast, and with a base of
            // 0.25 the result is 12 + 25 = 37.
            int newProgress = (int) (timeScaled + progressBase * 100);
            
            ErrorView errorView = (ErrorView) this.presenter.getView();
            if (errorView != null) {
                errorView.updateProgress(newProgress);
            }
        }
    }
}
