/*
 * Keeps AppState.changeToneValue in step with a BubbleSeekBar and mirrors the value into the
 * fragment's tvChangetoneValue label on each progress change; the other two callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class ChangeToneProgressListener implements BubbleSeekBar.OnProgressChangedListener {
    final ChangeToneFragment fragment;

    ChangeToneProgressListener(ChangeToneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Takes the float progress rather than the int, so 1.5 is kept and shown as "1.5"; the boolean
     * argument is not checked, so every change is written.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.changeToneValue = v;
        fragment.tvChangetoneValue.setText("" + AppState.changeToneValue);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
