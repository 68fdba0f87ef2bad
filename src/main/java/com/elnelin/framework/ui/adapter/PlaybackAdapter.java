/*
 * BaseQuickAdapter that lists TrackInfo rows with a title and a play button. The button shows
 * pause for the row whose extra field equals playingId and play for all others.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.framework.model.TrackInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PlaybackAdapter extends BaseQuickAdapter<TrackInfo, BaseViewHolder> {
    private String playingId = "";

    public PlaybackAdapter(int layoutResId) {
        super(layoutResId);
        // Two views get child click handling and one of them also gets long-click handling, both
        // routed to the adapter's child listeners.
        addChildClickViewIds(2131231030, 2131231069);
        addChildLongClickViewIds(2131231069);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackInfo info) {
        if (helper != null && info != null) {
            TextView titleText = helper.getView(2131231411);
            ImageButton playBtn = helper.getView(2131231030);
            titleText.setText(info.title);
            if (info.extra.equals(this.playingId)) {
                playBtn.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                playBtn.setImageResource(android.R.drawable.ic_media_play);
            }
        }
    }

    public void setPlayingId(String playingId) {
        // This only stores the id and triggers no redraw, so rows already on screen keep their
        // icon until they are rebound.
        this.playingId = playingId;
    }
}
