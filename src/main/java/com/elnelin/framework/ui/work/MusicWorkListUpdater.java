/*
 * Swaps a newly loaded list of works into the fragment. It replaces workItems and empties the
 * adapter. It then shows either the items together with the edit button, or an empty-file view
 * with the button gone. In both cases the loading layout is hidden at the end.
 */
package com.elnelin.framework.ui.work;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnelin.framework.R;

import java.util.List;

class MusicWorkListUpdater implements Runnable {
    final MusicWorkFragment fragment;
    final List list;

    MusicWorkListUpdater(MusicWorkFragment musicWorkFragment, List list) {
        this.fragment = musicWorkFragment;
        this.list = list;
    }

    @Override
    public void run() {
        this.fragment.workItems = this.list;
        // Clearing first makes addData fill an empty adapter instead of appending to the old
        // items.
        this.fragment.workAdapter.setList(null);
        if (this.fragment.workItems.size() > 0) {
            this.fragment.tvTitleRightTx.setVisibility(View.VISIBLE);
            this.fragment.workAdapter.addData(this.fragment.workItems);
        } else {
            this.fragment.tvTitleRightTx.setVisibility(View.GONE);
            this.fragment.workAdapter.setEmptyView(LayoutInflater.from(this.fragment.getContext()).inflate(R.layout.no_file, (ViewGroup) null, false));
        }
        this.fragment.layoutLoading.setVisibility(View.GONE);
    }
}
