/*
 * Copies a phaser bar's float progress into AppState.phaserThirdValue on every progress change.
 * The action-up and final callbacks are empty, so each intermediate step overwrites the stored
 * value.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class PhaserSeekListenerE implements BubbleSeekBar.OnProgressChangedListener {
    final PhaserFragment fragment;

    PhaserSeekListenerE(PhaserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The float progress v is stored and the int progress i is unused. Changes are kept
        // whether or not b marks them as the user's.
        AppState.phaserThirdValue = v;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
    }
}
