/*
 * Copies the given BitmapView reference into an Audio2VideoActivity's presenter field, replacing
 * any earlier value there.
 */
package app.ui.injector;

import app.contract.BitmapView;
import app.contract.ColorView;

import com.elnelin.framework.ui.home.Audio2VideoActivity;

public final class Audio2VideoInjector {
    public static void injectField(Audio2VideoActivity audio2VideoActivity, BitmapView<ColorView> bitmapView) {
        audio2VideoActivity.presenter = bitmapView;
    }
}
