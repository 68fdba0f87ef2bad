/*
 * Copies the given SelectionView2 reference into a VideoAudioMixActivity's presenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.BadgeView;
import app.contract.SelectionView2;

import com.elnelin.framework.ui.home.VideoAudioMixActivity;

public final class VideoAudioMixInjector {
    public static void injectField(VideoAudioMixActivity videoAudioMixActivity, SelectionView2<BadgeView> selectionView2) {
        videoAudioMixActivity.presenter = selectionView2;
    }
}
