package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class RepeatSeekListener implements BubbleSeekBar.b_2 {
    final RepeatFragment fragment;

    RepeatSeekListener(RepeatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.repeatCount = i;
        fragment.tvRepeatValue.setText("" + AppState.repeatCount);
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
