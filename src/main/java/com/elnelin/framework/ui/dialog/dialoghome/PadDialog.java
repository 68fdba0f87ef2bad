/*
 * Lets the user set a pad length and a pad start position, both kept in AudioSettings. The
 * constructor sets up a centered, padded window, starts a PadPositionThread, then inflates and
 * binds the layout. loadMetadata loads the stored values into the views. When a retriever is
 * present and the path names an existing file, it also caps the position bar at the file's length
 * in whole seconds and resets a stored position beyond that cap. Listeners are attached only after
 * these values are set, and then the dialog is shown.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnelin.framework.R;
import com.elnelin.framework.config.AudioSettings;
import com.elnelin.framework.ui.dialog.BaseDialog;
import com.xw.repo.BubbleSeekBar;

import java.io.File;

public class PadDialog extends BaseDialog {
  /**
   * loadMetadata skips the duration lookup while this is null, and releases it after reading one
   * duration.
   */
  MediaMetadataRetriever metadataRetriever;
  @BindView(R.id.tv_pad_length)
  TextView tvPadLength;
  @BindView(R.id.sk_pad_length_value)
  BubbleSeekBar skPadLengthValue;
  @BindView(R.id.tv_pad_position)
  TextView tvPadPosition;
  @BindView(R.id.sk_pad_position_value)
  SeekBar skPadPositionValue;
  @BindView(R.id.tv_pad_position_value)
  TextView tvPadPositionValue;
  @BindView(R.id.btn_padset_comfirm)
  Button btnPadsetComfirm;

  public PadDialog(Context context) {
    super(context);
    window.setGravity(Gravity.CENTER);
    window.getDecorView()
        .setPadding(dp2px(context, 15), 0, dp2px(context, 15), 0);
    startPositionUpdates();
    inflateLayout(R.layout.dialog_pad);
    setBackgroundResource(R.drawable.dialog_bg);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dp2px(context, 280));
    ButterKnife.bind(this, contentView);
  }

  private void startPositionUpdates() {
    new PadPositionThread(this).start();
  }

  public void loadMetadata(String filePath) {
    refreshValues();
    // For a blank path, a missing file or no retriever, the length check is skipped and the
    // position bar keeps its previous max.
    if (metadataRetriever != null && !TextUtils.isEmpty(filePath.trim()) && new File(filePath.trim()).exists()) {
      metadataRetriever.setDataSource(filePath);
      // duration is reported in milliseconds; the position seek bar works in seconds
      int startPointMax = (int) Long.valueOf(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).longValue() / 1000;
      try { metadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
      skPadPositionValue.setMax(startPointMax);
      // Example: a 95400 ms file gives a max of 95. A stored position of 120 exceeds it, so the
      // position is reset to 0 and the views are refreshed again.
      if (AudioSettings.padPosition > startPointMax) {
        AudioSettings.padPosition = 0;
        refreshValues();
      }
    }
    attachListeners();
    show();
  }

  public void refreshValues() {
    skPadLengthValue.setProgress(AudioSettings.padLength);
    skPadPositionValue.setProgress(AudioSettings.padPosition);
    // The label shows seconds with an s suffix; for example, a position of 12 displays as "12s".
    tvPadPositionValue.setText(AudioSettings.padPosition + "s");
  }

  public void attachListeners() {
    skPadLengthValue.setOnProgressChangedListener(new PadLengthProgressListener(this));
    skPadPositionValue.setOnSeekBarChangeListener(new PadSeekBarListener(this));
  }

  /**
   * Both ids only dismiss the dialog; nothing here writes to AudioSettings.
   */
  @OnClick({2131231188, R.id.btn_padset_comfirm})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case 2131231188:
        dismiss();
        break;
      case R.id.btn_padset_comfirm:
        dismiss();
        break;
    }
  }
}
