/*
 * Copies the given ListEditView reference into a SplitActivity's presenter field, overwriting any
 * earlier value.
 */
package app.ui.injector;

import app.contract.ListEditView;
import app.contract.TagView;

import com.elnelin.framework.ui.home.SplitActivity;

public final class SplitInjector {
    public static void injectField(SplitActivity splitActivity, ListEditView<TagView> listEditView) {
        splitActivity.presenter = listEditView;
    }
}
