/*
 * Carries one download step from the presenter to the fragment, as a Runnable so that it can be
 * posted from another thread.
 */
package com.elnelin.framework.ui.billboard;

/**
 * Shows a step of the presenter's download (its message id) on the UI thread.
 */
class ProgressUpdateRunnable implements Runnable {

    final BillboardFragment fragment;
    /**
     * Despite its name, this holds the message id passed to showMessage, not a percentage.
     */
    final int progress;

    ProgressUpdateRunnable(BillboardFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        fragment.showMessage(progress);
    }
}
