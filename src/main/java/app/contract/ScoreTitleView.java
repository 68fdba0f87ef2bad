package app.contract;

import app.base.BaseView;

/**
 * The title is set through a setter that takes the current page string.
 */
public interface ScoreTitleView extends BaseView{
    void showTitle();
    void	setTitle(String currentPage);
}
