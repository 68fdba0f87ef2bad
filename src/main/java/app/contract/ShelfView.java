/*
 * View contract that CarouselView presenters bind to; it shows Category items from
 * CategoryListResponse and takes Material items from MaterialListResponse for badges.
 */
package app.contract;

import app.net.model.CategoryListResponse.CategoryList;
import app.net.model.MaterialListResponse.MaterialList.Material;
import app.base.BaseView;

import java.util.List;

public interface ShelfView extends BaseView {
    void showShelfTitle(String title);
    void showShelfItems(List<? extends CategoryList.Category> categories);
    void clearShelf();
    void refreshShelf();
    void showShelfBadges(List<? extends Material> materials);
}
