package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class PadLengthSeekListener implements BubbleSeekBar.b_2 {
    final PadFragment fragment;

    PadLengthSeekListener(PadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.padLength = i;
        fragment.tvPadLengthValue.setText(AppState.padLength + "s");
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
