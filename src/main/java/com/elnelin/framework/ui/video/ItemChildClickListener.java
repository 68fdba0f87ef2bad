/*
 * Routes clicks on child views of a list row. The select control hands the row's RecordInfo back
 * through the activity. The play icon starts playback of that record's description, with a
 * PlaybackCallback that updates the UI.
 */
package com.elnelin.framework.ui.video;

import android.view.View;

import com.elnelin.framework.R;
import com.elnelin.framework.model.RecordInfo;

class ItemChildClickListener implements com.chad.library.adapter.base.listener.OnItemChildClickListener {
    final VideoListActivity activity;

    ItemChildClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Skips the click on a null adapter, data or view, or on a position outside the adapter's
        // data, before any indexing.
        if (adapter != null && adapter.getData() != null && position >= 0 && position < adapter.getData().size() && view != null) {
            RecordInfo video = this.activity.videos.get(position);
            switch (view.getId()) {
                case R.id.tv_select:
                    this.activity.returnVideo(video);
                    return;
                case R.id.imv_audio_list_play_icon:
                    this.activity.player.play(video.description, new PlaybackCallback(this, video, view), this.activity.surface);
                    return;
                default:
                    return;
            }
        }
    }
}
