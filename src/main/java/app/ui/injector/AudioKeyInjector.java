/*
 * Copies the given SearchView2 reference into an AudioKeyActivity's presenter field, replacing any
 * earlier value.
 */
package app.ui.injector;

import app.contract.FilterView;
import app.contract.SearchView2;

import com.elnelin.framework.ui.home.AudioKeyActivity;

public final class AudioKeyInjector {
    public static void injectField(AudioKeyActivity audioKeyActivity, SearchView2<FilterView> searchView2) {
        audioKeyActivity.presenter = searchView2;
    }
}
