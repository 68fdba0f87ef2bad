/*
 * Copies the given SpeedView reference into an AudioConvertActivity's presenter field, replacing
 * any value stored there before.
 */
package app.ui.injector;

import app.contract.SpeedView;
import app.contract.ToastView;

import com.elnelin.framework.ui.home.AudioConvertActivity;

public final class AudioConvertInjector {
    public static void injectField(AudioConvertActivity audioConvertActivity, SpeedView<ToastView> speedView) {
        audioConvertActivity.presenter = speedView;
    }
}
