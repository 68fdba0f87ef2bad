/*
 * Assigns a selection presenter straight into the audio activity's public presenter field, with no
 * checks on either argument.
 */
package app.multivideo.ui;

import com.elnelin.framework.ui.multipro.MultiAudioActivity;

import app.contract.SelectionView;
import app.contract.ErrorView;

/**
 * activity的成员注入器
 */
public final class AudioPresenterInjector {

    public static void injectPresenter(MultiAudioActivity target, SelectionView<ErrorView> presenter) {
        target.mPresenter = presenter;
    }
}
