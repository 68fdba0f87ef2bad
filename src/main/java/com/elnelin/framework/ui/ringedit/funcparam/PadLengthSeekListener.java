/*
 * Saves a BubbleSeekBar's integer position in AppState.padLength and labels it in seconds on
 * PadFragment's tvPadLengthValue; the release callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class PadLengthSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final PadFragment fragment;

    PadLengthSeekListener(PadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the int progress is kept, so position 5 stores 5 and displays "5s"; the float and
     * boolean arguments are not read.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.padLength = i;
        fragment.tvPadLengthValue.setText(AppState.padLength + "s");
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
