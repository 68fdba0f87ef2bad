/*
 * Listener for SoundFile.create while a saved segment is reloaded; each buffer's result is the
 * activity's paused flag, and progress reports return true.
 */
package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

public class SegmentSaveCallback implements SoundFile.ProgressListener {
  public final SegmentSaveThread thread;

  public SegmentSaveCallback(SegmentSaveThread thread) {
    this.thread = thread;
  }

  @Override
  public boolean onBuffer(byte[] data) {
    return thread.activity.paused;
  }

  @Override
  public boolean reportProgress(double fractionComplete) {
    return true;
  }
}
