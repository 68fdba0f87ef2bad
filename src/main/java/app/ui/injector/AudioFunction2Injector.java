/*
 * Copies the given NoteListView into an AudioFunction2Activity's mPresenter field, unlike
 * AudioFunctionInjector, which writes a field named presenter.
 */
package app.ui.injector;

import app.contract.LoginView;
import app.contract.NoteListView;

import com.elnelin.framework.ui.home.AudioFunction2Activity;

public final class AudioFunction2Injector {
    public static void injectField(AudioFunction2Activity audioFunction2Activity, NoteListView<LoginView> noteListView) {
        audioFunction2Activity.mPresenter = noteListView;
    }
}
