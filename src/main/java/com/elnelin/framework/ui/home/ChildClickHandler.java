/*
 * Handles taps on child views inside a track list row. The play icon starts playback of the row's
 * path through the activity's player. The delete icon and the checkbox add or remove that path in
 * the activity's shared selectedPaths set, then refresh the whole adapter so every row redraws
 * from that set.
 */
package com.elnelin.framework.ui.home;

import android.view.View;
import android.widget.CheckBox;

import com.elnelin.framework.R;
import com.elnelin.framework.model.TrackInfo;

/**
 * 多轨子项点击事件
 */
class ChildClickHandler implements com.chad.library.adapter.base.listener.OnItemChildClickListener {

    final MultiAuProcessActivity activity;

    ChildClickHandler(MultiAuProcessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Ignores taps with no adapter, no data, no view, or a position outside the data list, so
        // the get below cannot throw.
        if (adapter == null
                || adapter.getData() == null
                || position < 0 || position >= adapter.getData().size()
                || view == null
                || position >= adapter.getData().size()
                || position < 0) {
            return;
        }

        TrackInfo model = (TrackInfo) adapter.getData().get(position);
        if (model == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_music_list_play:
                // Playback uses the item's extra as its path; the listener gets this handler, the
                // item and the tapped view.
                activity.playerManager.play(model.extra, new MultiAuPlaybackListener(this, model, view));
                break;
            case R.id.iv_multi_process_del:
                // toggle the selection of this item
                String togglePath = model.extra;
                // Selection is keyed by extra, so items sharing one path are selected or cleared
                // together.
                if (!activity.selectedPaths.contains(togglePath)) {
                    activity.selectedPaths.add(model.extra);
                } else {
                    activity.selectedPaths.remove(model.extra);
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.cb_multi_process_selected:
                // The checkbox state after the tap decides the result: checked adds the path only
                // when it is absent, keeping one entry per path, and unchecked removes it.
                if (((CheckBox) view).isChecked()) {
                    String checkedPath = model.extra;
                    if (!activity.selectedPaths.contains(checkedPath)) {
                        activity.selectedPaths.add(model.extra);
                    }
                } else {
                    activity.selectedPaths.remove(model.extra);
                }
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
