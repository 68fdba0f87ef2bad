/*
 * BaseQuickAdapter that lists TrackInfo rows keyed by each track's extra field. A row shows the
 * pause icon when its extra equals playingId, and its checkbox is checked when checkedNames
 * contains that extra. The play button, the delete button and the checkbox are child click
 * targets.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.model.TrackInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SongAdapter extends BaseQuickAdapter<TrackInfo, BaseViewHolder> {
    /**
     * Shared by reference; it must be set before binding, since convert calls contains on it with
     * no null check.
     */
    private List<String> checkedNames;
    private String playingId = "";

    public SongAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.iv_music_list_play, R.id.iv_multi_process_del, R.id.cb_multi_process_selected);
    }

    public void setCheckedNames(List<String> checkedNames) {
        this.checkedNames = checkedNames;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackInfo info) {
        if (helper != null && info != null) {
            TextView titleText = helper.getView(R.id.tv_multi_process_name);
            ImageButton playBtn = helper.getView(R.id.iv_music_list_play);
            CheckBox checkBox = helper.getView(R.id.cb_multi_process_selected);
            titleText.setText(info.title);
            if (info.extra.equals(this.playingId)) {
                playBtn.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                playBtn.setImageResource(android.R.drawable.ic_media_play);
            }
            // Set on every bind, whether checked or not, so a recycled row never carries another
            // track's state.
            checkBox.setChecked(this.checkedNames.contains(info.extra));
        }
    }

    public void setPlayingId(String playingId) {
        // This only stores the id and triggers no redraw, so visible rows keep their icon until
        // they are rebound.
        this.playingId = playingId;
    }
}
