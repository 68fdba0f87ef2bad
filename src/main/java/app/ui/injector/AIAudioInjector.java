/*
 * Copies the given ProgressView reference into an AIAudioActivity's presenter field, replacing
 * whatever that field held before.
 */
package app.ui.injector;

import app.contract.MainView;
import app.contract.ProgressView;

import com.elnelin.framework.ui.home.AIAudioActivity;

public final class AIAudioInjector {
    public static void injectField(AIAudioActivity aIAudioActivity, ProgressView<MainView> progressView) {
        aIAudioActivity.presenter = progressView;
    }
}
