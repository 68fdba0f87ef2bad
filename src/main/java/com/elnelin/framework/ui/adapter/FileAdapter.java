/*
 * BaseQuickAdapter that shows each AudioFile as a title and an icon, picking the icon from the
 * file's visible flag; the row layout is the one whose id is passed to the constructor.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.model.AudioFile;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FileAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {
    public FileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioFile file) {
        ImageView thumbnail = (ImageView) helper.getView(R.id.thumbnail);
        TextView titleText = (TextView) helper.getView(R.id.title);
        titleText.setText(file.getFileName());
        // Both branches set an image, so a recycled row never shows the previous file's icon.
        if (file.visible) {
            thumbnail.setImageResource(R.mipmap.icon_audio2);
        } else {
            thumbnail.setImageResource(R.mipmap.icon_original);
        }
    }
}
