/*
 * Writes the fade-out bar's integer progress into the shared static AppState.fadeOutTime on each
 * change; release and final callbacks are no-ops.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class FadeOutListener implements BubbleSeekBar.OnProgressChangedListener{

    final FadeFragment fragment;

    FadeOutListener(FadeFragment fadeFragment) {
        this.fragment = fadeFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The boolean argument is not checked, so both user drags and code-driven changes update
        // the stored time.
        AppState.fadeOutTime = i;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
