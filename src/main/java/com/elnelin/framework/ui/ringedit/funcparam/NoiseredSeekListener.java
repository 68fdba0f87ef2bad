package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class NoiseredSeekListener implements BubbleSeekBar.b_2 {
    final NoiseredFragment fragment;

    NoiseredSeekListener(NoiseredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.noiseredValue = i / 100.0f;
        fragment.tvNoiseredValue.setText("" + AppState.noiseredValue);
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
