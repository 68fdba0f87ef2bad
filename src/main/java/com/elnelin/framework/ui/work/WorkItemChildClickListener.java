package com.elnelin.framework.ui.work;

import android.view.View;
import android.widget.CheckBox;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AppConfig;
import com.elnelin.framework.model.MediaInfo;
import com.elnelin.framework.ui.dialog.dialogwork.MusicWorkDialog;
import com.elnelin.framework.utils.ToastUtils;

/**
 * Handles child clicks in a list row: menu, play button, name text and checkbox.
 */
class WorkItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {

    final MusicWorkFragment fragment;

    WorkItemChildClickListener(MusicWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // workList must stay in step with the adapter's list, since position is checked against
        // one and used on the other.
        if (adapter == null || adapter.getData() == null || position < 0 || position >= adapter
                .getData()
                .size()
                || view == null)
            return;

        MediaInfo tracksBean = fragment.workList.get(position);
        switch (view.getId()) {
            case R.id
                    .item_work_menu:
                MusicWorkDialog musicWorkDialog = new MusicWorkDialog(fragment.getActivity());
                musicWorkDialog.showWork(tracksBean,
                        new WorkMenuClickListener(this, tracksBean, musicWorkDialog));
                break;
            case R.id
                    .item_work_play_iv:
                // an interstitial is shown when another work is started
                if ((!fragment.player.isPlaying() || !fragment.playingPath.equals(tracksBean.path)) && fragment.interstitialAd
                .isLoaded()) {
                    // The ad is shown only when the ad flag is on; playback starts either way.
                    if (AppConfig.adEnabled) {
                        fragment.interstitialAd.show();
                        ToastUtils.showShortResource(fragment.getContext(), R.string.ad_tip);
                    }
                }
                if (tracksBean.path.endsWith("mp4")) {
                    // playingPath is set before play so the callbacks and repeat use this work.
                    fragment.playingPath = tracksBean.path;
                    // Video renders to fragment.surface, which is null until the texture view
                    // reports it available.
                    fragment.player.play(tracksBean.path,
                            new VideoPlayCallback(this, view, tracksBean),
                            fragment.surface);
                } else {
                    fragment.playingPath = tracksBean.path;
                    fragment.player.play(tracksBean.path,
                            new AudioPlayCallback(this));
                }
                break;
            case R.id
                    .tv_work_name:
                View v = fragment.musicWorkAdapter.a(fragment
                                .rvMusicWorkList,
                        position,
                        R.id.item_music_work_ck);

                // If no CheckBox comes back for this row, the tap is ignored.
                if (v == null || !(v instanceof CheckBox)) return;
                CheckBox checkBox = (CheckBox) v;
                // Tapping the name toggles the row's checkbox and keeps selectedPaths matching it,
                // with no duplicates.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    String path = fragment.workList
                            .get(position).path;
                    if (!fragment.selectedPaths.contains(path)) {
                        fragment.selectedPaths
                                .add(fragment.workList.get(
                                        position).path);
                    }
                } else {
                    checkBox.setChecked(false);
                    fragment.selectedPaths
                            .remove(fragment.workList
                                    .get(position).path);
                }
                fragment.musicWorkAdapter
                        .c();
                break;
            case R.id
                    .item_music_work_ck:
                String path = fragment.workList.get(position).path;
                // The checkbox's current state decides whether the path is added or removed.
                if (((CheckBox) view).isChecked()) {
                    if (!fragment.selectedPaths
                            .contains(path))
                        fragment.selectedPaths.add(fragment.workList.get(position).path);
                } else {
                    fragment.selectedPaths.remove(fragment.workList.get(position).path);
                }
                fragment.musicWorkAdapter
                        .c();
                break;
        }
    }
}
