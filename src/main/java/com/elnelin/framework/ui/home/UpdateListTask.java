package com.elnelin.framework.ui.home;

import android.view.View;

import java.util.List;

/**
 * Replaces the list contents on the UI thread with the items the presenter delivered.
 */
class UpdateListTask implements Runnable {
    final MultiAuProcessActivity activity;
    final List items;

    UpdateListTask(MultiAuProcessActivity multiAuProcessActivity, List list) {
        this.activity = multiAuProcessActivity;
        this.items = list;
    }

    @Override
    public void run() {
        // Clears and refills the list in place, so every holder of audioItems sees the new items.
        this.activity.audioItems.clear();
        this.activity.audioItems.addAll(this.items);
        // On an empty result the adapter is given the empty list, so the rows it showed before go, and
        // the right title action is hidden (8 is GONE).
        if (this.activity.audioItems.size() > 0) {
            this.activity.tvTitleRightTx.setVisibility(View.VISIBLE);
            this.activity.adapter.setNewData(this.activity.audioItems);
            return;
        }
        this.activity.tvTitleRightTx.setVisibility(View.GONE);
        this.activity.adapter.setNewData(this.activity.audioItems);
    }
}
