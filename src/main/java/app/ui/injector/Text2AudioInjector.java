/*
 * Writes two separate fields of a Text2AudioActivity, its layoutManager and its presenter, through
 * two independent static methods; neither reads the other's field, so they can be called in either
 * order.
 */
package app.ui.injector;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.DrawerView;
import app.contract.ReaderView;

import com.elnelin.framework.ui.home.Text2AudioActivity;

public final class Text2AudioInjector {
    public static void injectLayoutManager(Text2AudioActivity text2AudioActivity, LinearLayoutManager linearLayoutManager) {
        text2AudioActivity.layoutManager = linearLayoutManager;
    }

    public static void injectField(Text2AudioActivity text2AudioActivity, ReaderView<DrawerView> readerView) {
        text2AudioActivity.presenter = readerView;
    }
}
