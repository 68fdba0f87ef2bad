/*
 * Toggles the activity's pause flag and relabels the dialog's negative button (-2 is
 * DialogInterface.BUTTON_NEGATIVE) to match the new state. Pausing is read elsewhere, for example
 * by UpdateTimeTask, which then stops refreshing the time.
 */
package com.elnelin.framework.ui.home;

import android.view.View;

class ToggleButtonClickListener implements View.OnClickListener {
    final PlayRecordActivity activity;

    ToggleButtonClickListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.isPaused = !this.activity.isPaused;
        if (this.activity.isPaused) {
            this.activity.playDialog.getButton(-2).setText(2131558526);
        } else {
            this.activity.playDialog.getButton(-2).setText(2131558714);
        }
    }
}
