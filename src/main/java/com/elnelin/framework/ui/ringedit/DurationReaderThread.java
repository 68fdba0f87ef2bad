package com.elnelin.framework.ui.ringedit;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads the file's duration into durationSeconds, in whole seconds.
 */
class DurationReaderThread extends Thread {
  final AudioFuncActivity activity;
  DurationReaderThread(AudioFuncActivity activity) {
    this.activity = activity;
  }

  public void run() {
    MediaMetadataRetriever mediaMetadataRetriever=new MediaMetadataRetriever();
    // The trimmed path must be non-empty and must exist. Otherwise durationSeconds is left
    // unchanged.
    if (!TextUtils.isEmpty(activity.filePath.trim()) && new File(activity.filePath.trim()).exists()){
      mediaMetadataRetriever.setDataSource(activity.filePath);
      String duration=mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      // The duration metadata is in milliseconds. For example, "183500" gives a durationSeconds
      // of 183.
      if (duration != null) {
        long time=Long.valueOf(duration);
        activity.durationSeconds=(int)time/1000;
      }
      try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
    }
  }
}
