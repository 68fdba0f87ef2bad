/*
 * Static setters that write a layout manager and a carousel presenter into the matching public
 * fields of a given MaterialFragment.
 */
package app.caldemex;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.CarouselView;
import app.contract.ShelfView;

/**
 * Sets the injected dependencies of the material fragment.
 */
public final class MaterialPageAccessor {

    public static void setLayoutManager(MaterialFragment page, LinearLayoutManager lm) {
        page.layoutManager = lm;
    }

    public static void setPresenter(MaterialFragment page, CarouselView<ShelfView> p) {
        page.presenter = p;
    }

}
