/*
 * Contract for showing keyboard state from a MaterialItem, resetting it, and reacting when it
 * closes.
 */
package app.contract;

import app.db.MaterialItem;
import app.base.BasePresenter2;

public interface KeyboardView <V extends ItemListView> extends BasePresenter2<V> {
    void showKeyboardState(MaterialItem item);
    void resetKeyboard();
    void onKeyboardClosed();
}
