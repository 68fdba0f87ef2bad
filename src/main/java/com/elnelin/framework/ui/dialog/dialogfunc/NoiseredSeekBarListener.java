/*
 * Copies the seek bar's progress into the static AppState.noiseredValue on every change and shows
 * that value in the dialog's text view.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import com.elnelin.framework.config.AppState;
import com.xw.repo.BubbleSeekBar;

class NoiseredSeekBarListener implements BubbleSeekBar.OnProgressChangedListener {
    final NoiseredDialog dialog;

    NoiseredSeekBarListener(NoiseredDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
        // Float division scales progress down by 100, so 35 becomes 0.35; fromUser is ignored, so
        // changes made in code are stored too.
        AppState.noiseredValue = progress / 100f;
        // Concatenating with an empty string turns the float into text, so 1 shows as 1.0.
        dialog.tvNoiseredValue.setText("" + AppState.noiseredValue);
    }

    /**
     * The release and final callbacks are empty, so all updates happen in onProgressChanged.
     */
    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }
}
