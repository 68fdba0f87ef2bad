/*
 * Turns FFmpeg statistics into a progress percentage for the mix presenter's view, measured
 * against the duration given at construction.
 */
package app.presenter;

import com.elnelin.framework.utils.ArrayUtils;

import app.base.BaseView;
import app.contract.ToolbarView;
import app.process.Statistics;
import app.process.StatisticsListener;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressListener implements StatisticsListener{
    public final long durationMs;
    public final MixPresenter presenter;

    public ProgressListener(long durationMs,MixPresenter mixPresenter){
        this.durationMs=durationMs;
        this.presenter=mixPresenter;
    }

    @Override
    public void onStatistics(Statistics statistics) {
        Intrinsics.checkNotNullParameter(statistics,"statistics");
        // The percent comes from ArrayUtils.calculatePercent using the statistics time and
        // durationMs. Nothing is shown once the presenter no longer has a view.
        int percent=ArrayUtils.calculatePercent(statistics.getTime(),this.durationMs);
        BaseView baseView=(ToolbarView) presenter.getView();
        if(baseView!=null){
            baseView.updateProgress(percent);
        }
    }
}
