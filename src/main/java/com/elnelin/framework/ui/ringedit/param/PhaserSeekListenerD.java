package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

/**
 * Only the four-argument a callback writes state: its float is stored unchanged in
 * AppState.phaserSecondValue, and the latest call wins.
 */
class PhaserSeekListenerD implements BubbleSeekBar.b_2 {
    final PhaserFragment fragment;

    PhaserSeekListenerD(PhaserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.phaserSecondValue = v;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int i, float v) {
    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
    }
}
