package com.elnelin.framework.ui.home;

import android.content.DialogInterface;

/**
 * Handles cancelling the progress dialog while audio is still being decoded.
 */
class CancelPlaybackListener implements DialogInterface.OnCancelListener {
    final PlayRecordActivity activity;

    CancelPlaybackListener(PlayRecordActivity playRecordActivity) {
        this.activity = playRecordActivity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Clearing isActive makes the progress listener return false, and the loader then finishes
        // the activity once decoding returns; isCancelled marks the screen cancelled, as the record
        // dialog's cancel does.
        this.activity.isActive = false;
        this.activity.isCancelled = true;
    }
}
