/*
 * Runnable that calls the activity's updateProcessIndex with the index fixed at construction, so
 * the call can be scheduled later.
 */
package com.elnelin.framework.ui.home;

class ProcessIndexTask implements Runnable {

    final MultiAuProcessActivity activity;
    final int index;

    ProcessIndexTask(MultiAuProcessActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        activity.updateProcessIndex(index);
    }
}
