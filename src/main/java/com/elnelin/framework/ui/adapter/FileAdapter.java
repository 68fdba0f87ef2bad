package com.elnelin.framework.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.model.AudioFile;

import b.b.a.a.a.f_2;
import b.b.a.a.a.i_2;

public class FileAdapter extends f_2<AudioFile, i_2> {
    public FileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void a(i_2 helper, AudioFile file) {
        ImageView thumbnail = (ImageView) helper.c(R.id.thumbnail);
        TextView titleText = (TextView) helper.c(R.id.title);
        titleText.setText(file.getFileName());
        // Both branches set an image, so a recycled row never keeps a stale icon.
        if (file.visible) {
            thumbnail.setImageResource(R.mipmap.icon_audio2);
        } else {
            thumbnail.setImageResource(R.mipmap.icon_original);
        }
    }
}
