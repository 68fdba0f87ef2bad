/*
 * Targets a HomeFragment rather than an activity, copying the given SongView into its presenter
 * field and replacing any earlier value.
 */
package app.ui.injector;

import app.contract.OptionsView;
import app.contract.SongView;

import com.elnelin.framework.ui.home.HomeFragment;

public final class ViewHolderInjector {
    public static void injectField(HomeFragment homeFragment, SongView<OptionsView> songView) {
        homeFragment.presenter = songView;
    }
}
