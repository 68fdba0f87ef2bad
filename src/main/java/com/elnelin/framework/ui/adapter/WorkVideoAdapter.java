/*
 * Binds one FileInfo per list row: a title, an info line built from the file's extension, size and
 * modification date, a rounded thumbnail loaded by Glide, and the play and selection controls.
 * Three pieces of adapter state shape every row. currentPath marks the one row whose play icon
 * gives way to the NoteBeatView, checkedPaths decides each checkbox, and selectMode shows or hides
 * the checkbox and mask on all rows. setCurrentPath and setSelectMode redraw the whole list, while
 * setCheckedPaths only replaces the list reference.
 */
package com.elnelin.framework.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.ui.widget.NoteBeatView;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import app.draft.FileInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class WorkVideoAdapter extends BaseQuickAdapter<FileInfo, BaseViewHolder> {

    /**
     * Compared with equals against each item's filePath in convert; the matching row gets the O3
     * icon and the NoteBeatView instead of the play icon.
     */
    public String currentPath = "";
    /**
     * Read with contains on every bind, so it must be set through setCheckedPaths before the first
     * row binds; the adapter keeps the caller's list itself, so later changes to it show on the
     * next rebind.
     */
    public List<String> checkedPaths;
    public boolean selectMode = false;
    /**
     * Thumbnail corner radius in pixels, converted once from 6 dp in the constructor.
     */
    public int cornerRadius;

    public WorkVideoAdapter(int layoutResId) {
        super(layoutResId);
        this.cornerRadius = DensityUtils.dp2px(6.0f);
        // Registers views for BaseQuickAdapter's child-click callbacks; E5, vj and B3 are the
        // delete button, mask and checkbox that convert binds.
        addChildClickViewIds(R.id.E5, R.id.E7, R.id.vj, R.id.B3);
    }

    @Override
    public void convert(BaseViewHolder helper, FileInfo item) {
        if (helper == null || item == null) {
            return;
        }
        TextView mTitle = helper.getView(R.id.uj);
        ImageButton mDelete = helper.getView(R.id.E5);
        CheckBox mCheckBox = helper.getView(R.id.B3);
        View mMask = helper.getView(R.id.vj);
        ImageView mIcon = helper.getView(R.id.Q5);
        ImageView mPlay = helper.getView(R.id.J6);
        NoteBeatView mNoteBeatView = helper.getView(R.id.M7);
        TextView mInfo = helper.getView(R.id.tj);
        mTitle.setText(item.fileName);
        File file = new File(item.filePath);
        long lastModifyTime = file.lastModified();
        // Bytes to megabytes as a float, e.g. 51200 bytes gives about 0.049.
        float size = file.length() / 1024f / 1024f;
        String infoFormat = getContext().getResources().getString(R.string.C8);
        NumberFormat nf = new DecimalFormat("0.0");
        String size2;
        // Below 0.1 MB the size shows in KB and above 1024 MB in GB, otherwise in MB, always with
        // one decimal; 51200 bytes gives 0.049 × 1024 = "50.0KB", and 3221225472 bytes is 3072 MB,
        // giving "3.0GB".
        if (size < 0.1f) {
            size2 = nf.format(size * 1024) + "KB";
        } else if (size > 1024) {
            size2 = nf.format(size / 1024) + "GB";
        } else {
            size2 = nf.format(size) + "MB";
        }
        String second = DateFormatter.formatDate(lastModifyTime);
        // The C8 format string receives three values in this order: the upper-cased extension, the
        // formatted size and the formatted modification date.
        mInfo.setText(String.format(infoFormat, FileUtils.getExtension(item.filePath).toUpperCase(),
                size2, second));

        // Every branch sets the icon and both visibilities, so a recycled row never keeps the
        // state of the row it showed before.
        if (item.filePath.equals(currentPath)) {
            mDelete.setImageResource(R.mipmap.O3);
            mPlay.setVisibility(View.GONE);
            mNoteBeatView.setVisibility(View.VISIBLE);
        } else {
            mDelete.setImageResource(R.mipmap.N3);
            mPlay.setVisibility(View.VISIBLE);
            mNoteBeatView.setVisibility(View.GONE);
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // image.
        Glide.with(getContext())
                .load(new File(item.filePath))
                .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                .into(mIcon);
        // Set on every bind for the same reason: recycled checkboxes would otherwise keep the
        // previous row's checked state.
        mCheckBox.setChecked(checkedPaths.contains(item.filePath));
        if (selectMode) {
            mCheckBox.setVisibility(View.VISIBLE);
            mMask.setVisibility(View.VISIBLE);
        } else {
            mCheckBox.setVisibility(View.GONE);
            mMask.setVisibility(View.GONE);
        }
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
        // Rebinds every row, so the row that was current before goes back to showing its play
        // icon.
        notifyDataSetChanged();
    }

    public void setCheckedPaths(List<String> checkedPaths) {
        // Unlike the other setters this does not call notifyDataSetChanged, so visible rows show
        // the new list only once they rebind.
        this.checkedPaths = checkedPaths;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
