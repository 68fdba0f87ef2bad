/*
 * Copies the given ComposerView reference into a MultiTrackEditActivity's presenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.ComposerView;
import app.contract.ProfileView;

import com.elnelin.framework.ui.home.MultiTrackEditActivity;

public final class MultiTrackEditInjector {
    public static void injectField(MultiTrackEditActivity multiTrackEditActivity, ComposerView<ProfileView> composerView) {
        multiTrackEditActivity.presenter = composerView;
    }
}
