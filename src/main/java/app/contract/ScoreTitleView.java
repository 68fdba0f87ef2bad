package app.contract;

import app.base.BaseView;

/**
 * The effect result is played back, and the saved file's path is handed on.
 */
public interface ScoreTitleView extends BaseView{
    void playEffectResult();
    void	onSaveSuccess(String currentPage);
}
