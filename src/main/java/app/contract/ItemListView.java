/*
 * View contract that receives lists of MaterialItem from the app.db package.
 */
package app.contract;

import app.db.MaterialItem;
import app.base.BaseView;

import java.util.List;

public interface ItemListView extends BaseView {
    void showItems(List<MaterialItem> items);
}
