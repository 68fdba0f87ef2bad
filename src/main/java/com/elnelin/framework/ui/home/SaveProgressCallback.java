package com.elnelin.framework.ui.home;

import com.elnelin.framework.utils.soundfile.SoundFile;

/** SoundFile callback that accepts every progress step and no buffer. */
public final class SaveProgressCallback implements SoundFile.WriteCallback {
  /**
   * Returns false for every buffer and never reads its contents.
   */
  @Override
  public boolean onBuffer(byte[] buffer) {
    return false;
  }

  @Override
  public boolean reportProgress(double fractionComplete) {
    return true;
  }
}
