/*
 * Static setters that fill the layout manager and overlay presenter of MaterialPageFragment, which
 * uses both without null checks in onCreateView and initViews.
 */
package app.caldemex;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.OverlayView;
import app.contract.PlayerView;

/**
 * Sets the injected dependencies of the material page.
 */
public final class MaterialPageBinder {

    public static void setLayoutManager(MaterialPageFragment page, LinearLayoutManager lm) {
        page.layoutManager = lm;
    }

    public static void setPresenter(MaterialPageFragment page, OverlayView<PlayerView> p) {
        page.presenter = p;
    }

}
