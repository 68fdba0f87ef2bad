/*
 * Receives download steps as string resource ids, not as percentages.
 */
package com.elnelin.framework.mvp.presenter.page;

/**
 * The sound page (ui.caldemex.CaldeMexFragment) as its presenter sees it: each step of a download
 * comes as the id of its message.
 */
public interface CaldeMexView {
    void updateProgress(int progress);
}
