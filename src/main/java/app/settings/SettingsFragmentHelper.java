/*
 * Stores the given presenter in a SettingsFragment's public presenter field, which onCreateView
 * then attaches to.
 */
package app.settings;

import app.contract.PlaybackView;
import app.contract.ScoreEditView;

public final class SettingsFragmentHelper {
    public static void injectPresenter(SettingsFragment instance, PlaybackView<ScoreEditView> presenter) {
        instance.presenter = presenter;
    }
}
