package com.elnelin.framework.ui.home;

import app.audio.dialog.TrimPosDialog;

public final class StartMarkerListener implements TrimPosDialog.OnPositionSelectedListener {
    private final PlayRecordActivity activity;

    public StartMarkerListener(PlayRecordActivity activity) { this.activity = activity; }

    @Override
    public void onPositionSelected(long pos) {
        PlayRecordActivity.setStartTime(
                activity,
                PlayRecordActivity.getWaveformView(activity).pixelsToMillis(pos)
        );
        PlayRecordActivity.refreshDisplay(activity);
        activity.onMarkerFocus(PlayRecordActivity.getStartMarker(activity));
    }
}
