/*
 * Turns the chorus rate bar's integer progress into a speed in hertz, stores it in
 * AppState.chorusSpeed, and shows it in the fragment's tvChorusSpeedValueUnit label.
 */
package com.elnelin.framework.ui.ringedit.param;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ChorusRateListener implements BubbleSeekBar.OnProgressChangedListener{

    final ChorusFragment fragment;

    ChorusRateListener(ChorusFragment chorusFragment) {
        this.fragment = chorusFragment;
    }


    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        // Dividing by the float 100f avoids integer division: progress 150 gives 1.5, while 150 /
        // 100 would give 1.
        AppState.chorusSpeed = i / 100f;
        // The label reads the stored value back, so progress 150 displays as "1.5Hz" and progress
        // 100 as "1.0Hz".
        fragment.tvChorusSpeedValueUnit.setText(AppState.chorusSpeed + "Hz");
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
