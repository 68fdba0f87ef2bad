/*
 * Binds AudioFile rows in one of two forms: a selected row shows a fixed folder icon and a date,
 * while any other row loads a rounded thumbnail from its path and shows a line with extension,
 * size and date. The play icon reflects playingPath. When showCheck is set, unselected rows get a
 * number badge taken from the row's position in the separate folders list. Because rows are
 * recycled, each bind resets visibility, scale type, image and constraints for both forms, and
 * setFolders and setPlayingPath redraw every row.
 */
package com.elnelin.framework.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.draft.AudioFile;
import app.draft.AudioRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The type Video folder adapter.
 *
 * 本地视频文件夹适配器。
 */
public final class VideoFolderAdapter extends BaseQuickAdapter<AudioFile, BaseViewHolder> {

  public final boolean showCheck;
  public final int coverRadius;

  public List<? extends AudioRecord> folders;
  public String playingPath;

  /**
   * Instantiates a new Video folder adapter.
   *
   * @param layoutId the layout id
   * @param showCheck the show check
   */
  public VideoFolderAdapter(int layoutId, boolean showCheck) {
    super(layoutId);
    this.showCheck = showCheck;
    playingPath = "";
    // 6 dp converted to pixels once, used as the thumbnail corner radius.
    coverRadius = DensityUtils.dpToPx(6F);
    folders = new ArrayList<>(2);
    addChildClickViewIds(R.id.c4, R.id.i5);
  }

  @Override
  public void convert(BaseViewHolder helper, AudioFile item) {

    ConstraintLayout folderLayout = helper.getView(R.id.c4);
    ImageView coverView = helper.getView(R.id.C6);
    TextView nameView = helper.getView(R.id.Yi);
    TextView detailView = helper.getView(R.id.aj);
    ImageButton playBtn = helper.getView(R.id.i5);
    ImageView arrowView = helper.getView(R.id.s6);
    TextView indexView = helper.getView(R.id.v3);
    View anchorView = helper.getView(R.id.Aj);

    nameView.setText(item.getFileName());

    int index;

    if (item.selected) {
      playBtn.setVisibility(View.GONE);
      arrowView.setVisibility(View.GONE);
      // Cancels any pending thumbnail load for this recycled view, so it cannot later replace the
      // folder icon.
      Glide.with(getContext()).clear(coverView);
      coverView.setImageResource(R.mipmap.C3);
      coverView.setScaleType(ImageView.ScaleType.CENTER);
      File file = new File(item.path);
      long modify = file.lastModified();
      detailView.setText(getContext().getResources().getString(R.string.V1) + DateFormatter.formatDate(modify));
    } else {
      playBtn.setVisibility(View.VISIBLE);
      arrowView.setVisibility(View.VISIBLE);
      Glide.with(getContext())
          .load(new File(item.path))
          .transform(new MultiTransformation<Bitmap>(Arrays.asList(new CenterCrop(), new RoundedCorners(coverRadius))))
          .into(coverView);
      coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      String desc;
      File file = new File(item.path);
      long modify = file.lastModified();
      // Bytes to megabytes: a 52,428,800-byte file gives 50.0 and shows as 50.0MB; a missing file
      // has length 0 and shows 0.0KB.
      float size = (float) file.length() / 1024 / 1024;
      String format = getContext().getResources().getString(R.string.C8);
      String sizeText;
      DecimalFormat decimalFormat = new DecimalFormat("0.0");
      if (size < 0.1F) {
        sizeText = decimalFormat.format(size * 1024) + "KB";
      } else if (size > 1024) {
        sizeText = decimalFormat.format(size / 1024) + "GB";
      } else {
        sizeText = decimalFormat.format(size) + "MB";
      }
      // Here C8 gets extension, size and date, with no duration.
      desc = String.format(format, FileUtils.getFileSuffix(item.path).toUpperCase(Locale.getDefault()),
          sizeText, DateFormatter.formatTime(modify));
      detailView.setText(desc);
    }

    if (Objects.equals(item.path, playingPath)) {
      playBtn.setImageResource(R.mipmap.E3);
    } else {
      playBtn.setImageResource(R.mipmap.D3);
    }

    if (showCheck && !item.selected) {
      indexView.setVisibility(View.VISIBLE);
    } else {
      indexView.setVisibility(View.GONE);
    }

    // Re-anchors anchorView's left edge to the badge when it is visible, or to the cover when the
    // badge is gone. The clone copies the layout's current constraints, so only this one link
    // changes. With showCheck false the constraints are left as they are.
    if (showCheck && !item.selected) {
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(folderLayout);
      constraintSet.connect(anchorView.getId(), ConstraintSet.LEFT, indexView.getId(),
          ConstraintSet.RIGHT);
      constraintSet.applyTo(folderLayout);
    } else if (showCheck && item.selected) {
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(folderLayout);
      constraintSet.connect(anchorView.getId(), ConstraintSet.LEFT, coverView.getId(),
          ConstraintSet.RIGHT);
      constraintSet.applyTo(folderLayout);
    }

    // For a selected row the badge is hidden, but its text and background are still set here.
    index = indexOfFolder(item);

    if (index != -1) {
      indexView.setBackgroundResource(R.drawable.g);
      indexView.setText(String.valueOf(index + 1));
    } else {
      indexView.setBackgroundResource(R.drawable.h);
      indexView.setText("");
    }
  }

  /**
   * Matches target.path against each folder's album field, ignoring case, and returns the first
   * matching position or -1; an empty or null path always gives -1.
   */
  private int indexOfFolder(AudioFile target) {
    int index = -1;

    if (TextUtils.isEmpty(target.path)) {
      return index;
    }

    int i = 0;

    for (AudioRecord folder : folders) {
      if (target.path.equalsIgnoreCase(folder.album)) {
        index = i;
        break;
      }
      i++;
    }
    return index;
  }

  /**
   * 设置数据。
   *
   * @param value 视频集合
   */
  public final void setFolders(List<? extends AudioRecord> value) {
    // Stores the given list reference and redraws all rows so badge numbers follow the new list.
    folders = value;
    notifyDataSetChanged();
  }

  /**
   * Sets playing path.
   *
   * @param curPlayer the cur player
   */
  public final void setPlayingPath(String curPlayer) {
    playingPath = curPlayer;
    notifyDataSetChanged();
  }
}
