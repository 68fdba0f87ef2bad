package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class NoiseredSeekBarListener implements BubbleSeekBar.b_2 {
    final NoiseredDialog dialog;

    NoiseredSeekBarListener(NoiseredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Progress is scaled by 100 into AppState, so 35 becomes 0.35. This applies whether or not
        // fromUser is set.
        AppState.noiseredValue = progress / 100f;
        dialog.tvNoiseredValue.setText("" + AppState.noiseredValue);
    }

    @Override
    public void a(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void b(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }
}
