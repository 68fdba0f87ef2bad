/*
 * Start it, rather than calling run directly, to build the retriever on a new thread;
 * dialog.metadataRetriever is only set once run has done its work.
 */
package com.elnelin.framework.ui.dialog.dialoghome;

import android.media.MediaMetadataRetriever;

/**
 * Creates the dialog's MediaMetadataRetriever off the calling thread; loadMetadata uses it once it
 * is there.
 */
class PadPositionThread extends Thread {

    final PadDialog dialog;

    PadPositionThread(PadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.metadataRetriever = new MediaMetadataRetriever();
    }
}
