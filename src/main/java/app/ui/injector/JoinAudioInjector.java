/*
 * Copies the given EditorView2 reference into a JoinAudioActivity's presenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.EditorView2;
import app.contract.SettingsView2;

import com.elnelin.framework.ui.home.JoinAudioActivity;

public final class JoinAudioInjector {
    public static void injectField(JoinAudioActivity joinAudioActivity, EditorView2<SettingsView2> editorView2) {
        joinAudioActivity.presenter = editorView2;
    }
}
