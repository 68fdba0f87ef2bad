/*
 * Maps a BubbleSeekBar's integer position to a fraction stored in AppState.noiseredValue and shows
 * that fraction on NoiseredFragment's tvNoiseredValue label.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class NoiseredSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final NoiseredFragment fragment;

    NoiseredSeekListener(NoiseredFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Divides the int progress by 100.0f instead of using the float argument, so position 35
     * becomes 0.35 and is shown as "0.35".
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.noiseredValue = i / 100.0f;
        fragment.tvNoiseredValue.setText("" + AppState.noiseredValue);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
