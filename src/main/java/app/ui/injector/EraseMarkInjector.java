/*
 * Copies the given MixerView reference into an EraseMarkActivity's presenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.MixerView;
import app.contract.TrackNameView;

import com.elnelin.framework.ui.home.EraseMarkActivity;

public final class EraseMarkInjector {
    public static void injectField(EraseMarkActivity eraseMarkActivity, MixerView<TrackNameView> mixerView) {
        eraseMarkActivity.presenter = mixerView;
    }
}
