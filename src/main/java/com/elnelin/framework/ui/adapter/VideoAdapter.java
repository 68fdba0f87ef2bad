/*
 * BaseQuickAdapter listing RecordInfo rows. The description field serves as the file path, both
 * for the Glide thumbnail and for matching playingPath, while the path field is shown as the title
 * text. Two views are registered as child click targets.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.model.RecordInfo;

import java.io.File;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {
    private String playingPath = "";

    public VideoAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(2131231032, 2131231067);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo info) {
        if (helper != null && info != null) {
            TextView titleText = helper.getView(2131231460);
            ImageButton playBtn = helper.getView(2131231032);
            ImageView thumbnail = helper.getView(R.id.thumnail);
            // A thumbnail is requested on every bind, so each recycled row reloads the image for
            // its own file.
            Glide.with(getContext()).load(new File(info.description)).into(thumbnail);
            // Example: with playingPath "/v.mp4", the row whose description is "/v.mp4" shows
            // pause and all others show play.
            if (info.description.equals(this.playingPath)) {
                playBtn.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                playBtn.setImageResource(android.R.drawable.ic_media_play);
            }
            titleText.setText(info.path);
        }
    }

    public void setPlayingPath(String playingPath) {
        // This only stores the path and triggers no redraw, so icons change only when rows are
        // rebound.
        this.playingPath = playingPath;
    }
}
