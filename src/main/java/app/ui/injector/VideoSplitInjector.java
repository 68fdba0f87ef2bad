/*
 * Copies the given ChartView reference into a VideoSplitActivity's mPresenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.ChartView;
import app.contract.NameListView;

import com.elnelin.framework.ui.home.VideoSplitActivity;

public final class VideoSplitInjector {
    public static void injectField(VideoSplitActivity videoSplitActivity, ChartView<NameListView> chartView) {
        videoSplitActivity.mPresenter = chartView;
    }
}
