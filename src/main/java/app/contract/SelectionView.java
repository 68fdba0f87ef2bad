/*
 * Contract that shows string lists as selected, unselected, choices, recent or favorites, or as a
 * page with an int, and that clears the selection and checks whether it is empty.
 */
package app.contract;

import java.util.List;

import app.base.BasePresenter2;

public interface SelectionView<V extends ErrorView> extends BasePresenter2<V>{
    void showSelected(List<String> value);
    void showUnselected(List<String> value);
    void showChoices(List<String> typeList);
    void clearSelection();
    boolean	isSelectionEmpty();
    void	showRecent(List<String> paths);
    void	showFavorites(List<String> list);
    void	showPage(List<String> list, int index);
    void	showPageAt(List<String> path, int totalItems);


}
