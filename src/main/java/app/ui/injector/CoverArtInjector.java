/*
 * Copies the given FormView reference into a CoverArtActivity's presenter field, overwriting any
 * earlier value.
 */
package app.ui.injector;

import app.contract.CounterView;
import app.contract.FormView;

import com.elnelin.framework.ui.home.CoverArtActivity;

public final class CoverArtInjector {
    public static void injectField(CoverArtActivity coverArtActivity, FormView<CounterView> formView) {
        coverArtActivity.presenter = formView;
    }
}
