/*
 * Binds MediaItem rows into a list, showing each entry's name, an info line, a play-state icon and
 * an optional number badge. The badge number is not the row position: it is found by searching a
 * second list, items, by path. So the adapter's displayed data and items can differ. playingPath
 * and items are replaced through setPlayingPath and setItems, and both redraw every row so icons
 * and badges stay current.
 */
package com.elnelin.framework.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elnelin.R;
import com.elnelin.framework.utils.DateFormatter;
import com.elnelin.framework.utils.FileUtils;
import com.elnelin.framework.utils.TimeFormatter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.draft.MediaItem;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The type Music store adapter.
 *
 * 音频仓库适配器。
 */
public final class MusicStoreAdapter
    extends BaseQuickAdapter<MediaItem, BaseViewHolder> {

  /**
   * Fixed at construction; when false the badge view is gone, though its text and background are
   * still set on each bind.
   */
  public final boolean showIndex;

  public String playingPath;
  /**
   * Starts empty, so no badge shows a number until setItems is called.
   */
  public List<? extends MediaItem> items;

  /**
   * Instantiates a new Music store adapter.
   *
   * @param layoutId the layout id
   * @param showIndex the show index
   */
  public MusicStoreAdapter(int layoutId, boolean showIndex) {
    super(layoutId);
    this.showIndex = showIndex;
    playingPath = "";
    items = new ArrayList<>(2);
    // Taps on the icon button and on W3 reach the base adapter's child-click listener; W3 also
    // reports long presses.
    addChildClickViewIds(R.id.q5, R.id.W3);
    addChildLongClickViewIds(R.id.W3);
  }

  @Override
  public void convert(BaseViewHolder helper, MediaItem item) {
    TextView nameView = helper.getView(R.id.fh);
    TextView infoView = helper.getView(R.id.dh);
    ImageButton arrowButton = helper.getView(R.id.q5);
    TextView indexView = helper.getView(R.id.r3);

    nameView.setText(item.artist);

    // item.mimeType is used as a file path here; for a missing file lastModified returns 0, and
    // the date is formatted from that.
    File file = new File(item.mimeType);
    long modify = file.lastModified();
    String timeFormat = getContext().getResources().getString(R.string.C8);

    String sizeUnit;
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    // item.rating is taken as MB. Below 0.1 it shows as KB (0.05 gives "51.2KB"), above 1024 as GB
    // (2048 gives "2.0GB"), and otherwise as MB with one decimal.
    if (item.rating < 0.1F) {
      sizeUnit = decimalFormat.format(item.rating * 1024) + "KB";
    } else if (item.rating > 1024) {
      sizeUnit = decimalFormat.format(item.rating / 1024) + "GB";
    } else {
      sizeUnit = decimalFormat.format(item.rating) + "MB";
    }

    String extension = FileUtils.getFileSuffix(item.mimeType).toUpperCase(Locale.getDefault());

    // The format string C8 receives duration, size, then extension and date joined by a bar, in
    // that order.
    String itemInfo =
        String.format(timeFormat, TimeFormatter.formatDuration(item.duration), sizeUnit,
            extension + " | " + DateFormatter.formatTime(modify));

    infoView.setText(itemInfo);

    // Exact, case-sensitive comparison, unlike the case-insensitive match in indexOfItem.
    if (Objects.equals(item.mimeType, playingPath)) {
      arrowButton.setImageResource(R.mipmap.t2);
    } else {
      arrowButton.setImageResource(R.mipmap.s2);
    }

    if (showIndex) {
      indexView.setVisibility(View.VISIBLE);
    } else {
      indexView.setVisibility(View.GONE);
    }

    int index = indexOfItem(item);

    if (index != -1) {
      indexView.setBackgroundResource(R.drawable.g);
      indexView.setText(String.valueOf(index + 1));
    } else {
      indexView.setBackgroundResource(R.drawable.h);
      indexView.setText("");
    }
  }

  /**
   * Returns the position of the first entry in items whose path matches target's, ignoring case,
   * or -1 when none matches or target has an empty or null path. With items [a.mp3, B.MP3] and
   * target b.mp3 the result is 1, shown as badge 2.
   */
  public final int indexOfItem(MediaItem target) {
    int index = -1;

    if (TextUtils.isEmpty(target.mimeType)) {
      return index;
    }

    int i = 0;

    for (MediaItem item : items) {
      if (target.mimeType.equalsIgnoreCase(item.mimeType)) {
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
   * @param value 音频集合
   */
  public final void setItems(List<? extends MediaItem> value) {
    items = value;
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
