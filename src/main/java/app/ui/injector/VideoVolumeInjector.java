/*
 * Copies the given ExportDialogView reference into a VideoVolumeActivity's mPresenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.ExportDialogView;
import app.contract.HintView;

import com.elnelin.framework.ui.home.VideoVolumeActivity;

public final class VideoVolumeInjector {
    public static void injectField(VideoVolumeActivity videoVolumeActivity, ExportDialogView<HintView> exportDialogView) {
        videoVolumeActivity.mPresenter = exportDialogView;
    }
}
