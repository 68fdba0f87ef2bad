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
        // Clearing keepLoading makes the progress listener return false; loadCanceled makes the
        // loader finish the activity once decoding returns.
        this.activity.keepLoading = false;
        this.activity.loadCanceled = true;
    }
}
