/*
 * Takes the pitch, speed and volume confirmed in VoiceAlignDialog and pushes them into
 * PlayRecordActivity.
 */
package com.elnelin.framework.ui.home;

import app.audio.dialog.VoiceAlignDialog;

public final class ParamsListener implements VoiceAlignDialog.OnValuesConfirmedListener {
    private final PlayRecordActivity activity;

    public ParamsListener(PlayRecordActivity activity) {this.activity = activity;}

    @Override
    public void onValuesConfirmed(float pitch, float speed, float volume) {
        // All three values are stored before applyParams runs, and refreshParams runs last.
        PlayRecordActivity.setPitch(activity, pitch);
        PlayRecordActivity.setSpeed(activity, speed);
        PlayRecordActivity.setVolume(activity, volume);

        PlayRecordActivity.applyParams(activity);
        PlayRecordActivity.refreshParams(activity);
    }
}
