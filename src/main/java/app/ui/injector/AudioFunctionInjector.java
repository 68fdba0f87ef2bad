/*
 * Copies the given NoteListView into an AudioFunctionActivity's presenter field, the same
 * presenter type AudioFunction2Injector hands its activity.
 */
package app.ui.injector;

import app.contract.LoginView;
import app.contract.NoteListView;

import com.elnelin.framework.ui.home.AudioFunctionActivity;

public final class AudioFunctionInjector {
    public static void injectField(AudioFunctionActivity audioFunctionActivity, NoteListView<LoginView> noteListView) {
        audioFunctionActivity.presenter = noteListView;
    }
}
