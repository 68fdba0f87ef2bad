/*
 * Copies the given TrackCompareView reference into a MixAudioActivity's mPresenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.FolderView;
import app.contract.TrackCompareView;

import com.elnelin.framework.ui.home.MixAudioActivity;

public final class MixAudioInjector {
    public static void injectField(MixAudioActivity mixAudioActivity, TrackCompareView<FolderView> trackCompareView) {
        mixAudioActivity.mPresenter = trackCompareView;
    }
}
