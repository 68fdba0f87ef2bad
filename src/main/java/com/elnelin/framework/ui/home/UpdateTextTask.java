/*
 * Runnable that copies the activity's loadStateText into tvLoadState, reading the text when it
 * runs rather than when it is built.
 */
package com.elnelin.framework.ui.home;

class UpdateTextTask implements Runnable {

    final LoadAudioThread presenter;

    UpdateTextTask(LoadAudioThread presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.activity.tvLoadState.setText(presenter.activity.loadStateText);
    }
}
