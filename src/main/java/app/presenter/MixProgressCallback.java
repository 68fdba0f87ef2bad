/*
 * Turns FFmpeg statistics into a 0–100 merge percentage for the presenter's view.
 */
package app.presenter;

import app.process.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import app.contract.ShareView2;

import java.math.BigDecimal;

public class MixProgressCallback implements StatisticsCallback {

    public final MixPresenter3 presenter;

    public final long totalDurationMs;

    public MixProgressCallback(MixPresenter3 presenter, long totalDurationMs) {
        this.presenter = presenter;
        this.totalDurationMs = totalDurationMs;
    }

    @Override
    public void apply(Statistics statistics) {
        // Statistics with no elapsed time are ignored.
        if (statistics.getTime() > 0) {
            if (presenter.isViewAttached()) {
                BigDecimal time = new BigDecimal(statistics.getTime());
                BigDecimal hundred = new BigDecimal(100);
                BigDecimal total = new BigDecimal(totalDurationMs);
                // Elapsed time times 100 over total duration, rounded half up: 30000 ms of 120000
                // ms gives 25.
                int progress = time.multiply(hundred).divide(total, 0, BigDecimal.ROUND_HALF_UP).intValue();
                ((ShareView2) this.presenter.getView()).setLoadingProgress(progress);
            }
        }
    }

}
