/*
 * Copies the given SyncView reference into a StereoSeparateActivity's presenter field, replacing
 * whatever that field held before.
 */
package app.ui.injector;

import app.contract.ConfirmView2;
import app.contract.SyncView;

import com.elnelin.framework.ui.home.StereoSeparateActivity;

public final class StereoSeparateInjector {
    public static void injectField(StereoSeparateActivity stereoSeparateActivity, SyncView<ConfirmView2> syncView) {
        stereoSeparateActivity.presenter = syncView;
    }
}
