/*
 * Handles clicks on views inside a work list row. It takes the row's FileInfo from the fragment's
 * workItems by position and branches on the clicked view's id. One branch opens the work's menu
 * dialog, and one starts playback with a video or audio callback. Two others keep the fragment's
 * selectedPaths in step with a row check box and refresh the adapter after each change. The
 * callbacks and menu listener it creates reach the fragment through this object.
 */
package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.CheckBox;

import com.elnelin.framework.R;
import com.elnelin.framework.ui.dialog.dialogwork.MusicWorkDialog;
import com.elnelin.framework.utils.ToastUtils;

import app.config.AppPaths;
import app.draft.FileInfo;

class WorkItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {

    final MusicWorkFragment fragment;

    WorkItemChildClickListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Clicks with no adapter data, a position outside that data or no view are ignored. The
        // row is then read from fragment.workItems, so that list must be at least as long as the
        // adapter's data.
        if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter
                .getData()
                .size()
                || view == null)
            return;

        FileInfo tracksBean = fragment.workItems.get(position);
        switch (view.getId()) {
            case R.id
                    .E7:
                MusicWorkDialog musicWorkDialog = new MusicWorkDialog(fragment.getActivity());
                musicWorkDialog.showWork(tracksBean,
                        new WorkMenuClickListener(this, tracksBean, musicWorkDialog));
                break;
            case R.id
                    .D5:
                // an interstitial is shown when another work is started
                if ((!fragment.audioPlayer.isPlaying() || !fragment.currentPath.equals(tracksBean.filePath)) && fragment.interstitialAd
                .isLoaded()) {
                    // The ad also needs a loaded interstitial and AppPaths.cacheEnabled. Tapping
                    // the work that is already playing shows none.
                    if (AppPaths.cacheEnabled) {
                        fragment.interstitialAd.show();
                        ToastUtils.showShortToast(R.string.ad_tip);
                    }
                }
                // currentPath is set before play in both branches, because the completion
                // callbacks replay currentPath.
                if (tracksBean.filePath.endsWith("mp4")) {
                    fragment.currentPath = tracksBean.filePath;
                    fragment.audioPlayer.play(tracksBean.filePath,
                            new VideoPlayCallback(this, view, tracksBean),
                            fragment.surface);
                } else {
                    fragment.currentPath = tracksBean.filePath;
                    fragment.audioPlayer.play(tracksBean.filePath,
                            new AudioPlayCallback(this));
                }
                break;
            case R.id
                    .vj:
                View v = fragment.workAdapter.getViewByPosition(position, R.id.B3);

                // The view at id B3 in the row must be a CheckBox, or the click is ignored. Its
                // state is flipped here and the path added or removed to match. The contains check
                // keeps duplicates out of selectedPaths.
                if (v == null || !(v instanceof CheckBox)) return;
                CheckBox checkBox = (CheckBox) v;
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    String path = fragment.workItems
                            .get(position).filePath;
                    if (!fragment.selectedPaths.contains(path)) {
                        fragment.selectedPaths
                                .add(fragment.workItems.get(
                                        position).filePath);
                    }
                } else {
                    checkBox.setChecked(false);
                    fragment.selectedPaths
                            .remove(fragment.workItems
                                    .get(position).filePath);
                }
                fragment.workAdapter
                        .notifyDataSetChanged();
                break;
            case R.id
                    .B3:
                String path = fragment.workItems.get(position).filePath;
                // Here the clicked view itself is cast to CheckBox, and the selection follows its
                // current checked state.
                if (((CheckBox) view).isChecked()) {
                    if (!fragment.selectedPaths
                            .contains(path))
                        fragment.selectedPaths.add(fragment.workItems.get(position).filePath);
                } else {
                    fragment.selectedPaths.remove(fragment.workItems.get(position).filePath);
                }
                fragment.workAdapter
                        .notifyDataSetChanged();
                break;
        }
    }
}
