/*
 * Copies the given KeyboardView reference into a MultiTrackDraftsActivity's presenter field,
 * replacing whatever that field held before.
 */
package app.ui.injector;

import app.contract.ItemListView;
import app.contract.KeyboardView;

import com.elnelin.framework.ui.home.MultiTrackDraftsActivity;

public final class MultiTrackDraftsInjector {
    public static void injectField(MultiTrackDraftsActivity multiTrackDraftsActivity, KeyboardView<ItemListView> keyboardView) {
        multiTrackDraftsActivity.presenter = keyboardView;
    }
}
