package com.elnelin.framework.ui.home;

/**
 * Reports a failure found by LoadRecordThread through the activity's showError, using a fresh
 * Exception with no message and a fixed resource text.
 */
class ShowPlayErrorTask implements Runnable {
    final LoadRecordThread holder;

    ShowPlayErrorTask(LoadRecordThread loadRecordThread) {
        this.holder = loadRecordThread;
    }

    @Override
    public void run() {
        PlayRecordActivity target = this.holder.activity;
        Exception exc = new Exception();
        PlayRecordActivity activity = this.holder.activity;
        target.showError(exc, activity.getResources().getText(2131558788));
    }
}
