/*
 * Adapts the older screen to AudioEffectPresenter's callbacks. The two defaults forward
 * playEffectResult and onSaveSuccess to this interface's own methods, so the screen implements
 * only those.
 */
package com.elnelin.framework.di.component;

import app.contract.ScoreTitleView;

/**
 * The older effect screen as its presenter sees it: the audition's mix is ready to play, or the
 * saved result's path. The program's effect presenter reports the same two events as
 * playEffectResult and onSaveSuccess.
 */
public interface RecordView extends ScoreTitleView {
    void onRecordComplete();

    void showRecordPath(String path);

    @Override
    default void playEffectResult() {
        onRecordComplete();
    }

    @Override
    default void onSaveSuccess(String path) {
        showRecordPath(path);
    }
}
