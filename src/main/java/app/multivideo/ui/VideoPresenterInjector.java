/*
 * Assigns a favorites presenter straight into the video activity's public presenter field, with no
 * checks on either argument.
 */
package app.multivideo.ui;

import com.elnelin.framework.ui.multipro.MultiVideoActivity;

import app.contract.FavoritesView;
import app.contract.AlertView;

/**
 * activity的成员注入器
 */
public final class VideoPresenterInjector {

    public static void injectPresenter(MultiVideoActivity target, FavoritesView<AlertView> presenter) {
        target.presenter = presenter;
    }
}
