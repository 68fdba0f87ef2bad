/*
 * Writes the chorus level bar's float progress into the shared static AppState.chorusLevel
 * whenever the bar moves; the release and final-progress callbacks are empty.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ChorusLevelListener implements BubbleSeekBar.OnProgressChangedListener{

    final ChorusFragment fragment;

    ChorusLevelListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Float progress v is used, so fractional bar positions reach AppState unrounded.
        AppState.chorusLevel = v;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
