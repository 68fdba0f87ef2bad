/*
 * Posted to the activity's handler after a segment is written and reloaded, passing the output
 * path and file to validateAndFinish.
 */
package com.elnelin.framework.ui.home;

import java.io.File;

public class SaveDoneRunnable implements Runnable {
  public final SegmentSaveThread thread;
  public final File outFile;

  public SaveDoneRunnable(SegmentSaveThread thread, File outFile) {
    this.thread = thread;
    this.outFile = outFile;
  }

  @Override
  public void run() {
    thread.activity.validateAndFinish(thread.path, outFile);
  }
}
