/*
 * Holds a progress value and hands it to fragment.showMessage when run, so the update can be
 * posted to run later on another thread.
 */
package com.elnelin.framework.ui.caldemex;

class ProgressUpdateRunnable implements Runnable {

    final CaldeMexFragment fragment;
    final int progress;

    ProgressUpdateRunnable(CaldeMexFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.showMessage(progress);
    }
}
