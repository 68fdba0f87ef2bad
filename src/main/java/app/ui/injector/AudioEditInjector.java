/*
 * Copies the given MapView reference into an AudioEditActivity's presenter field, overwriting any
 * earlier value.
 */
package app.ui.injector;

import app.contract.LaunchView;
import app.contract.MapView;

import com.elnelin.framework.ui.home.AudioEditActivity;

public final class AudioEditInjector {
    public static void injectField(AudioEditActivity audioEditActivity, MapView<LaunchView> mapView) {
        audioEditActivity.presenter = mapView;
    }
}
