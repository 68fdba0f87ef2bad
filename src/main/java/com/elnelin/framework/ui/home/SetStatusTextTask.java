/*
 * Copies the activity's errorInfo into its info label when run, reaching the activity through the
 * LoadRecordThread it holds.
 */
package com.elnelin.framework.ui.home;

class SetStatusTextTask implements Runnable {
    final LoadRecordThread holder;

    SetStatusTextTask(LoadRecordThread loadRecordThread) {
        this.holder = loadRecordThread;
    }

    @Override
    public void run() {
        this.holder.activity.tvInfo.setText(this.holder.activity.errorInfo);
    }
}
