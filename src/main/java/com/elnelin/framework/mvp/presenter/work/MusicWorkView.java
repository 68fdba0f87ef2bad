/*
 * Funnels the list presenter's callbacks to the tab's own names. A first list and a further page
 * both arrive at showWorks, which cannot tell them apart, and showMessage is taken as a request to
 * launch a file manager's activity.
 */
package com.elnelin.framework.mvp.presenter.work;

import java.util.List;

import app.contract.MessageListView;
import app.draft.FileInfo;

/**
 * The older works tab (ui.work.MusicWorkFragment) as the view of the works-list presenter, under
 * its own names: the saved works arrive at showWorks, the file manager found for a work at
 * launchActivity, and the play mode shows as an icon.
 */
public interface MusicWorkView extends MessageListView {
    void showWorks(List<FileInfo> works);

    void launchActivity(String packageName, CharSequence className);

    void showSingleModeIcon();

    void showPlayIcon();

    @Override
    default void appendMessages(List<FileInfo> works) {
        showWorks(works);
    }

    @Override
    default void showMessages(List<FileInfo> works) {
        showWorks(works);
    }

    @Override
    default void showMessage(String packageName, CharSequence className) {
        launchActivity(packageName, className);
    }
}
