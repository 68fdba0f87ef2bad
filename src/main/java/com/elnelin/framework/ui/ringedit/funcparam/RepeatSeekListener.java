/*
 * Writes a BubbleSeekBar's integer position to AppState.repeatCount and shows it on
 * RepeatFragment's tvRepeatValue label; the release callbacks do nothing.
 */
package com.elnelin.framework.ui.ringedit.funcparam;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class RepeatSeekListener implements BubbleSeekBar.OnProgressChangedListener {
    final RepeatFragment fragment;

    RepeatSeekListener(RepeatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses the int progress, so position 3 stores a count of 3, shown as "3" through string
     * concatenation; the boolean argument is not checked.
     */
    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        AppState.repeatCount = i;
        fragment.tvRepeatValue.setText("" + AppState.repeatCount);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }
}
