/*
 * Maps ScoreEditView's callbacks onto the older tab's own method names through default methods, so
 * the tab implements only the names declared here.
 */
package com.elnelin.framework.mvp.presenter.mine;

import app.contract.ScoreEditView;
import app.net.model.UpdateResponse;

/**
 * The older Mine tab (ui.mine.MineFragment) as the view of the Mine tab's presenter (HomePresenter,
 * ScoreEditView), under its own names: the free uses or the membership, the signed-in user, and an
 * update that is offered.
 */
public interface MineView extends ScoreEditView {
    void showLimitTimesUnavailable();

    void setUserName(String userName);

    void setUserId(String userId);

    void showDefaultPortrait();

    void showLimitTimesDefault();

    void showLimitTimes(String times);

    void showUpdateInfo(boolean forceUpdate, UpdateResponse.UpdateInfo data);

    void loadPortrait(String avatarUrl);

    void showNotLoggedIn();

    void showLoginViews();

    void hideLoginViews();

    void hideUserId();

    void showMessageOnUiThread(int resId);

    void showLimitTimesRemaining(String remainingCount);

    /** Free uses left (no membership). */
    @Override
    default void showTempo(String times) {
        showLimitTimes(times);
    }

    /** A membership in force: no limit applies. */
    @Override
    default void showPath(String memberEndDate) {
        // The end date is not shown: a member sees the unavailable-limit state instead.
        showLimitTimesUnavailable();
    }

    /** A membership that is over. */
    @Override
    default void refresh() {
        showLimitTimesDefault();
    }

    @Override
    default void showTitle(String userName) {
        setUserName(userName);
    }

    @Override
    default void setKey(String avatarUrl) {
        loadPortrait(avatarUrl);
    }

    /** Signed in. */
    @Override
    default void onUndo() {
        showLoginViews();
    }

    /** Signed out. */
    @Override
    default void onRedo() {
        // Both changes run on each sign-out: the signed-out text, then the default portrait in
        // place of the last user's.
        showNotLoggedIn();
        showDefaultPortrait();
    }

    @Override
    default void clearSelection() {
        // Hides the signed-in views, the counterpart of onUndo's showLoginViews.
        hideLoginViews();
    }

    @Override
    default void applyStyle(boolean forceUpdate, UpdateResponse.UpdateInfo data) {
        showUpdateInfo(forceUpdate, data);
    }
}
