/*
 * Binds AudioRecord rows with a rounded thumbnail loaded from item.album, the name, an info line,
 * a play icon and an optional number badge. The info line holds duration, size, extension and
 * date. The badge number is the row's position in the separate videos list, matched by path
 * ignoring case. setVideos and setPlayingPath redraw every row, and the class takes the base
 * adapter's load-more support through LoadMoreModule.
 */
package com.elnelin.framework.ui.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.DensityUtils;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.draft.AudioRecord;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The type Video store adapter.
 *
 * 视频仓库适配器
 */
public final class VideoStoreAdapter
    extends BaseQuickAdapter<AudioRecord, BaseViewHolder>
    implements LoadMoreModule {

  public final boolean showIndex;
  public final int coverRadius;

  public List<? extends AudioRecord> videos;
  public String playingPath;

  /**
   * Instantiates a new Video store adapter.
   *
   * @param layoutId the layout id
   * @param showIndex the show index
   */
  public VideoStoreAdapter(int layoutId, boolean showIndex) {
    super(layoutId);
    this.showIndex = showIndex;
    playingPath = "";
    // 6 dp in pixels, used as the thumbnail corner radius.
    coverRadius = DensityUtils.dpToPx(6F);
    videos = new ArrayList<>(2);
    // Taps on the play button and on n7 go to the child-click listener; n7 also reports long
    // presses.
    addChildClickViewIds(R.id.A5, R.id.n7);
    addChildLongClickViewIds(R.id.n7);
  }

  @Override public void convert(BaseViewHolder holder,
      AudioRecord item) {

    TextView nameView = holder.getView(R.id.bj);
    TextView infoView = holder.getView(R.id.Zi);
    ImageButton playBtn = holder.getView(R.id.A5);
    ImageView coverView = holder.getView(R.id.E6);
    TextView indexView = holder.getView(R.id.s3);

    // Glide center-crops then rounds the frame; loading into coverView on every bind replaces any
    // request left over from this view's previous row.
    Glide.with(getContext())
        .load(new File(item.album))
        .transform(
            new MultiTransformation<Bitmap>(
                Arrays.asList(new CenterCrop(), new RoundedCorners(coverRadius))))
        .into(coverView);

    nameView.setText(item.name);

    File file = new File(item.album);
    long modify = file.lastModified();
    String timeFormat = getContext().getResources().getString(R.string.C8);

    String sizeUnit;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    // item.speed is read as megabytes with the same thresholds as the other adapters: 0.05 shows
    // 51.2KB, 2048 shows 2.0GB.
    if (item.speed < 0.1F) {
      sizeUnit = decimalFormat.format(item.speed * 1024) + "KB";
    } else if (item.speed > 1024) {
      sizeUnit = decimalFormat.format(item.speed / 1024) + "GB";
    } else {
      sizeUnit = decimalFormat.format(item.speed) + "MB";
    }

    String extension = FileUtils.getFileSuffix(item.album).toUpperCase(Locale.getDefault());

    // item.bitrate is passed as the duration argument of C8.
    String desc =
        String.format(timeFormat, TimeFormatter.formatDuration(item.bitrate), sizeUnit,
            extension + " | " + DateFormatter.formatTime(modify));

    infoView.setText(desc);

    // Exact comparison: a row shows the playing icon only when its album path equals playingPath
    // character for character.
    if (Objects.equals(item.album, playingPath)) {
      playBtn.setImageResource(R.mipmap.E3);
    } else {
      playBtn.setImageResource(R.mipmap.D3);
    }

    if (showIndex) {
      indexView.setVisibility(View.VISIBLE);
    } else {
      indexView.setVisibility(View.GONE);
    }

    int index = indexOfVideo(item);

    if (index != -1) {
      indexView.setBackgroundResource(R.drawable.g);
      indexView.setText(String.valueOf(index + 1));
    } else {
      indexView.setBackgroundResource(R.drawable.h);
      indexView.setText("");
    }
  }

  /**
   * Returns the first index in videos whose album equals target's, ignoring case, or -1 for no
   * match or an empty path. With videos [x.mp4, y.mp4] and target Y.MP4 the badge reads 2.
   */
  public final int indexOfVideo(AudioRecord target) {
    int index = -1;

    if (TextUtils.isEmpty(target.album)) {
      return index;
    }

    int i = 0;
    for (AudioRecord video : videos) {
      if (target.album.equalsIgnoreCase(video.album)) {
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
  public final void setVideos(List<? extends AudioRecord> value) {
    videos = value;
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

  /**
   * Uses the interface's default load-more module for this adapter.
   */
  @Override public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
    return LoadMoreModule.super.addLoadMoreModule(adapter);
  }
}
