package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Writes the int argument, not the float, to AppState.fadeInTime; the other two callbacks do
 * nothing.
 */
class FadeInListener implements BubbleSeekBar.b_2{

    final FadeFragment fragment;

    FadeInListener(FadeFragment fadeFragment) {
        this.fragment = fadeFragment;
    }


    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.fadeInTime = i;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
