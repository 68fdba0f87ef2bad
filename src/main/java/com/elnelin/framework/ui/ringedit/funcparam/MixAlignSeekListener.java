/*
 * Turns one signed seek bar into a two-track alignment: it stores the raw float on MixFragment,
 * splits the integer progress between AppState.audio1AlignSeconds and audio2AlignSeconds, shows it
 * on the label, then refreshes the fragment's tip.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class MixAlignSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final MixFragment fragment;

    MixAlignSeekListener(MixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {
        fragment.alignOffset = progressFloat;
        // a positive offset applies to the first track, a negative one to the second
        if (fragment.alignOffset > 0) {
            AppState.audio1AlignSeconds = progress;
            AppState.audio2AlignSeconds = 0;
        } else {
            AppState.audio1AlignSeconds = 0;
            AppState.audio2AlignSeconds = -progress;
        }
        fragment.tvAudioAlignValue.setText(progress + "s");
        // Called last, once alignOffset, both AppState fields and the label already hold the new
        // values.
        fragment.updateAlignTip();
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
