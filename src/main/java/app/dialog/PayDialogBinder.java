/*
 * Injects a presenter into a PayDialog by assigning its presenter field directly; a null view
 * throws NullPointerException.
 */
package app.dialog;

import app.contract.PianoView;
import app.contract.TuneView;

public final class PayDialogBinder {

    public static void bindPresenter(PayDialog view, TuneView<PianoView> p) {
        view.presenter = p;
    }
}
