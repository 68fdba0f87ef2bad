/*
 * Turns each FFmpeg statistics report into an overall batch percentage for transcodeFiles and
 * pushes it to the attached view. It holds the same arrays the loop writes, so it follows the
 * current file and the share already finished.
 */
package app.presenter;

import app.contract.ErrorView;

import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BigDecimalProgressListener implements StatisticsCallback {
    private final AudioMixPresenter2 presenter;
    /**
     * Slot 0 holds the current file's duration, written by the loop before each run.
     */
    private final long[] totalDuration;
    private final List selectedFilePath;
    /**
     * Slot 0 holds the fraction of files finished before the current one, from 0 up to less than
     * 1.
     */
    private final double[] percent;

    public BigDecimalProgressListener(AudioMixPresenter2 presenter, long[] totalDuration, List selectedFilePath, double[] percent) {
        this.presenter = presenter;
        this.totalDuration = totalDuration;
        this.selectedFilePath = selectedFilePath;
        this.percent = percent;
    }

    @Override
    public void apply(Statistics newStatistics) {
        Intrinsics.checkNotNullParameter(newStatistics, "newStatistics");
        
        if (this.presenter.isViewAttached() && newStatistics.getTime() > 0) {
            // Rounds elapsed time times 100 over the duration half-up to a whole percent, and
            // throws ArithmeticException if the duration is 0.
            BigDecimal multiply = new BigDecimal(newStatistics.getTime())
                    .multiply(new BigDecimal(100))
                    .divide(new BigDecimal(totalDuration[0]), 0, 4);
            
            double progressValue = multiply.doubleValue();
            
            // Truncated to an int before the base is added. For example, 4500 of 9000 gives 50,
            // and with 2 files that is 25.
            int contribution = (int) (progressValue / selectedFilePath.size());
            
            double progressBase = percent[0];
            
            // With a base of 0.5 the example becomes 25 + 50 = 75.
            double totalProgress = contribution + (progressBase * 100);
            
            int newProgress = (int) totalProgress;
            
            ErrorView errorView = (ErrorView) this.presenter.getView();
            if (errorView != null) {
                errorView.updateProgress(newProgress);
            }
        }
    }
}
