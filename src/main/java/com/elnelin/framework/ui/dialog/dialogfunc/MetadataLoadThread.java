/*
 * Once started, creates a MediaMetadataRetriever on the worker thread and stores it in the given
 * dialog's field.
 */
package com.elnelin.framework.ui.dialog.dialogfunc;

import android.media.MediaMetadataRetriever;

class MetadataLoadThread extends Thread {
  final PadDialog dialog;

  MetadataLoadThread(final PadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void run() {
    final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    // This assignment is all run does; the retriever gets no data source here.
    dialog.metadataRetriever = retriever;
  }
}
