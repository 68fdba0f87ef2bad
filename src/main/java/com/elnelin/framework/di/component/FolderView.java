/*
 * Adapts the screen to AudioMixPresenter2's ErrorView callbacks. Progress becomes showFolderCount,
 * the finished text becomes showFolderName, and the retry prompt does nothing, so an implementer
 * provides only the three methods declared here.
 */
package com.elnelin.framework.di.component;

import com.elnelin.framework.model.TrackInfo;

import java.util.List;

import app.contract.ErrorView;

/**
 * The older multi-audio mix and join screen as its presenter sees it: the audios to pick from, the
 * progress of the mix or join, and the finished work's name. The program's batch presenter
 * (AudioMixPresenter2) reports the last two as updateProgress and showErrorText.
 */
public interface FolderView extends ErrorView {
    void showFolderItems(List<TrackInfo> audioItems);

    void showFolderCount(int itemCount);

    void showFolderName(String folderName);

    @Override
    default void updateProgress(int progress) {
        showFolderCount(progress);
    }

    @Override
    default void showErrorText(String text) {
        showFolderName(text);
    }

    /**
     * No retry is offered; the call does nothing.
     */
    @Override
    default void showRetry() {
    }
}
