/*
 * Presenter contract bound to AlertView; favorites pass as string lists, a List for display and an
 * ArrayList for ordering and updates.
 */
package app.contract;

import app.base.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public interface FavoritesView<V extends AlertView> extends BasePresenter2<V> {
    void showFavoritesEmpty();
    void showFavorites(List<String> favorite);
    void showFavoriteOrder(ArrayList<String> favorite);
    void onFavoritesRefresh();
    void updateFavorites(ArrayList<String> favorite);
}
