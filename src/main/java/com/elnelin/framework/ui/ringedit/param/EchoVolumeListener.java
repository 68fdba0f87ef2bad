/*
 * Mirrors the echo volume bar's float progress into AppState.echoVolume as it changes, so reads
 * elsewhere see the bar's most recent position.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class EchoVolumeListener implements BubbleSeekBar.OnProgressChangedListener{

    final EchoFragment fragment;

    EchoVolumeListener(EchoFragment echoFragment) {
        this.fragment = echoFragment;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // The value is updated live during a drag rather than only when the finger lifts, because
        // the release callback below is empty.
        AppState.echoVolume = v;
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
