/*
 * BaseQuickAdapter that lists MediaInfo entries and treats each entry's className as a file path.
 * That path decides the play or pause icon, whether a thumbnail is loaded, and whether the
 * checkbox is checked. The playing path and the selection mode are set from outside, and each
 * setter redraws every row. The checked-path list is shared by reference, so changes to it show
 * only after rows are rebound.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.framework.R;
import com.elnelin.framework.model.MediaInfo;

import java.io.File;
import java.util.List;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MediaAdapter extends BaseQuickAdapter<MediaInfo, BaseViewHolder> {
    private List<String> checkedPaths;
    /**
     * Non-null at start; convert calls equals on info.className, so a null set later simply
     * matches no row.
     */
    private String playingPath = "";
    private boolean selectionMode = false;

    public MediaAdapter(int layoutResId) {
        super(layoutResId);
        // Registers the play button, the mask, the checkbox and one further view as child click
        // targets, so taps on them go to the adapter's child click listener instead of the row
        // click.
        addChildClickViewIds(R.id.play, 2131231071, R.id.mask, 2131230885);
    }

    public void setCheckedPaths(List<String> checkedPaths) {
        // Stored by reference, not copied; it must be set before the first bind, because convert
        // calls contains on it with no null check.
        this.checkedPaths = checkedPaths;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaInfo info) {
        if (helper != null && info != null) {
            TextView titleText = helper.getView(2131231412);
            ImageButton playBtn = helper.getView(R.id.play);
            CheckBox checkBox = helper.getView(2131230885);
            View viewMask = helper.getView(R.id.mask);
            ImageView thumbnail = helper.getView(R.id.thumnail);
            titleText.setText(info.label);
            // Example: with playingPath "/a.mp4", only the row whose className is "/a.mp4" shows
            // pause, and every other row shows play.
            if (info.className.equals(this.playingPath)) {
                playBtn.setImageResource(android.R.drawable.ic_media_pause);
            } else {
                playBtn.setImageResource(android.R.drawable.ic_media_play);
            }
            // only video files get a thumbnail
            if (info.className.endsWith("mp4")) {
                // Glide loads the file at this path into the thumbnail asynchronously on each
                // bind, so a recycled row reloads the image for its own entry.
                Glide.with(getContext()).load(new File(info.className)).into(thumbnail);
                thumbnail.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so rows without a thumbnail take up no space for the
                // image.
                thumbnail.setVisibility(View.GONE);
            }
            checkBox.setChecked(this.checkedPaths.contains(info.className));
            // The checked state is set before this branch, so it is applied in both modes;
            // selection mode shows the checkbox and the mask and returns early, and otherwise both
            // are hidden.
            if (this.selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                viewMask.setVisibility(View.VISIBLE);
                return;
            }
            checkBox.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);
        }
    }

    public void setPlayingPath(String playingPath) {
        this.playingPath = playingPath;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }
}
