/*
 * Turns a click on a list row into a presenter.saveFile call for the folder at that position in
 * activity.folders, passing true where the folder-creation callback passes false.
 */
package com.elnelin.framework.ui.mine.savepath;

import android.view.View;

import com.elnelin.framework.ui.adapter.AudioFileAdapter;

import java.io.File;

class FolderItemClickListener implements AudioFileAdapter.OnItemClickListener {
    final ChoosePathActivity activity;

    FolderItemClickListener(ChoosePathActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Negative positions are dropped before indexing folders, so get never sees them.
        if (position < 0) return;
        final File item = new File(activity.folders.get(position).path);
        activity.presenter.saveFile(activity.folders.get(position).path, true);

    }
}
