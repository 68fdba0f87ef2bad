/*
 * Wraps the shared DetailDialog so a caller can open it from an AudioRecord: bindVideo builds a
 * fresh MediaItem that carries only the record's album, as its mime type, and passes it with the
 * listener to showContent.
 */
package media;

import android.content.Context;
import android.view.View;

import app.draft.AudioRecord;
import app.draft.MediaItem;

import ui.dialog.DetailDialog;

/**
 * The details sheet of a video in the video list: the same sheet as the audio lists' DetailDialog
 * (its folder, share, delete), bound to a video.
 */
public class MediaLibraryDialog extends DetailDialog {

    public MediaLibraryDialog(Context context) {
        super(context);
    }

    /**
     * Both actions get the caller's listener, as in DetailDialog.showContent.
     */
    public void bindVideo(AudioRecord video, View.OnClickListener callback) {
        MediaItem item = new MediaItem();
        item.mimeType = video.album;
        showContent(item, callback);
    }
}
