/*
 * Copies the given ExportView2 reference into an AudioVolumeActivity's mPresenter field, replacing
 * whatever that field held before.
 */
package app.ui.injector;

import app.contract.ExportView2;
import app.contract.ToolbarView;

import com.elnelin.framework.ui.home.AudioVolumeActivity;

public final class AudioVolumeInjector {
    public static void injectField(AudioVolumeActivity audioVolumeActivity, ExportView2<ToolbarView> exportView2) {
        audioVolumeActivity.mPresenter = exportView2;
    }
}
