/*
 * Saves the start-to-end frame range of the activity's sound file to path off the UI thread, then
 * reopens it through SoundFile.create. Either outcome reaches the activity through its handler
 * after hideLoading.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.R;

import com.elnelin.framework.utils.soundfile.SoundFile;

import util.FileUtils;

import java.io.File;

/**
 * 保存选中的片段
 */
public class SegmentSaveThread extends Thread {
  public final PlayRecordActivity activity;
  public final String path;
  public final int start;
  public final int end;

  public SegmentSaveThread(PlayRecordActivity activity, String outName, int startFrame, int endFrame) {
    this.activity = activity;
    this.path = outName;
    this.start = startFrame;
    this.end = endFrame;
  }

  @Override
  public void run() {

    File outFile = new File(path);
    try {
      // Frame count is end minus start; start 100 and end 250 writes 150 frames.
      activity.soundFile.writeFile(outFile, start, end - start);

      // 创建 listener.
      SoundFile.ProgressListener listener = new SegmentSaveCallback(this);
      SoundFile.create(path, listener);
    } catch (Exception e) {
      activity.hideLoading();

      Exception exception = e;
      CharSequence errorMessage;
      // A disk-full message or under 100 MB free selects the card-full text and drops the
      // exception; anything else reports the format error and keeps it.
      if (!"No space left on device".equals(e.getMessage()) && FileUtils.getAvailableStorageMb() >= 100) {
        errorMessage = activity.getText(R.string.alert_curr_format_not_support);
      } else {
        errorMessage = activity.getText(R.string.alert_sd_card_full);
        exception = null;
      }

      Runnable runnable = new ShowErrorRunnable(this, exception, errorMessage);
      activity.handler.post(runnable);
      // Returning here keeps the success runnable from also being posted.
      return;
    }

    activity.hideLoading();
    Runnable runnable = new SaveDoneRunnable(this, outFile);
    activity.handler.post(runnable);
  }
}
