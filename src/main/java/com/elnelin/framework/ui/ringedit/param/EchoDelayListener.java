/*
 * Writes the echo delay bar's integer progress into the shared static AppState.echoDelay each time
 * it moves; the release and final callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class EchoDelayListener implements BubbleSeekBar.OnProgressChangedListener{

    final EchoFragment fragment;

    EchoDelayListener(EchoFragment echoFragment) {
        this.fragment = echoFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Only whole-number steps are stored, because the integer i is used instead of the float
        // v.
        AppState.echoDelay = i;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
