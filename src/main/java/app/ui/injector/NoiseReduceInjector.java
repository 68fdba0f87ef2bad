/*
 * Copies the given ProgressStatusView reference into a NoiseReduceActivity's presenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.ProgressStatusView;
import app.contract.ScoreSaveView;

import com.elnelin.framework.ui.home.NoiseReduceActivity;

public final class NoiseReduceInjector {
    public static void injectField(NoiseReduceActivity noiseReduceActivity, ProgressStatusView<ScoreSaveView> progressStatusView) {
        noiseReduceActivity.presenter = progressStatusView;
    }
}
