/*
 * Copies the given TimingView reference into a VideoTrimActivity's presenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.TempoView;
import app.contract.TimingView;

import com.elnelin.framework.ui.home.VideoTrimActivity;

public final class VideoTrimInjector {
    public static void injectField(VideoTrimActivity videoTrimActivity, TimingView<TempoView> timingView) {
        videoTrimActivity.presenter = timingView;
    }
}
