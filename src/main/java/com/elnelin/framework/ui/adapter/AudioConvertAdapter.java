/*
 * List adapter that shows each string item upper-cased in one text view and registers one child
 * view for click callbacks.
 */
package com.elnelin.framework.ui.adapter;

import android.widget.TextView;

import com.elnelin.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 音频转换
 */

public class AudioConvertAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AudioConvertAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.V6);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        TextView tvAudioType = helper.getView(R.id.me);
        // The text is upper-cased only for display, so an item "mp3" shows as "MP3".
        tvAudioType.setText(item.toUpperCase());
    }
}
