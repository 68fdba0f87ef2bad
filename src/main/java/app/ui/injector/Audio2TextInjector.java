/*
 * Copies the given ScoreListView reference into an Audio2TextActivity's presenter field, replacing
 * whatever that field previously held.
 */
package app.ui.injector;

import app.contract.EditorView;
import app.contract.ScoreListView;

import com.elnelin.framework.ui.home.Audio2TextActivity;

public final class Audio2TextInjector {
    public static void injectField(Audio2TextActivity audio2TextActivity, ScoreListView<EditorView> scoreListView) {
        audio2TextActivity.presenter = scoreListView;
    }
}
