/*
 * Copies the delay time bar's integer progress into the shared static AppState.delayTime whenever
 * it changes; the release and final callbacks are empty.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class DelayTimeListener implements BubbleSeekBar.OnProgressChangedListener{

    final DelayFragment fragment;

    DelayTimeListener(DelayFragment delayFragment) {
        this.fragment = delayFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Both user and programmatic changes land here, because the boolean argument is not
        // checked.
        AppState.delayTime = i;
    }
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
