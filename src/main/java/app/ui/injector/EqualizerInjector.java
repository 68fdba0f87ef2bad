/*
 * Copies the given ChordView reference into an EqualizerActivity's mPresenter field, replacing any
 * value stored there before.
 */
package app.ui.injector;

import app.contract.ChordView;
import app.contract.NoteView;

import com.elnelin.framework.ui.home.EqualizerActivity;

public final class EqualizerInjector {
    public static void injectField(EqualizerActivity equalizerActivity, ChordView<NoteView> chordView) {
        equalizerActivity.mPresenter = chordView;
    }
}
