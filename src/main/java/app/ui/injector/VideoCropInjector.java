/*
 * Copies the given StatsView reference into a VideoCropActivity's mPresenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.HintView2;
import app.contract.StatsView;

import com.elnelin.framework.ui.home.VideoCropActivity;

public final class VideoCropInjector {
    public static void injectField(VideoCropActivity videoCropActivity, StatsView<HintView2> statsView) {
        videoCropActivity.mPresenter = statsView;
    }
}
