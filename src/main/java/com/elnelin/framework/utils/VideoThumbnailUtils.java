/*
 * Extracts evenly spaced video frames inside a CacheUtils task and turns each into one tile of a
 * thumbnail strip. Tile width is frameWidth divided by frameCount, and tile height is a fixed
 * 50dp. Each frame is scaled to cover the tile, centre-cropped along its longer axis, then scaled
 * to exactly the tile size. The tile is passed to the callback together with the frame interval in
 * milliseconds. Frames that cannot be decoded are skipped, and any exception ends the work with a
 * printed stack trace.
 */
package com.elnelin.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.elnelin.framework.ui.widget.videotrim.VideoTrimmerView;

import app.rx.observer.PairConsumer;

public class VideoThumbnailUtils {

    public static final int thumbHeight = DensityUtils.dpToPx(50.0f);
    /**
     * Read once, when this class is first initialized, from VideoTrimmerView's static values.
     */
    public static final int frameWidth = VideoTrimmerView.screenWidth - 2 * VideoTrimmerView.thumbPadding;

    public static int getThumbHeight() {
        return thumbHeight;
    }

    public static void extractFrames(final Context context, final Uri uri, final int frameCount,
                                     final long startTimeMs, final long endTimeMs,
                                     final PairConsumer<Bitmap, Integer> cb) {
        CacheUtils.execute(new CacheUtils.BackgroundTask("", 0L, "") {
            @Override
            public void run() {
                try {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(context, uri);

                    // Dividing by frameCount - 1 puts the first frame at the start and the last at
                    // the end: 0 to 9000 ms with 10 frames gives 1000 ms steps. A frameCount of 1
                    // divides by zero; the ArithmeticException lands in the catch and no frame is
                    // delivered.
                    long interval = (endTimeMs - startTimeMs) / (frameCount - 1);
                    int thumbW = frameWidth / frameCount;
                    for (long i = 0; i < frameCount; i++) {
                        long frameTime = startTimeMs + (interval * i);
                        // getFrameAtTime takes microseconds. OPTION_CLOSEST_SYNC returns the
                        // nearest key frame, so the image may come from slightly off the requested
                        // time.
                        long frameTimeUs = frameTime * 1000;
                        Bitmap bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            Bitmap resized;
                            int w = bitmap.getWidth();
                            int h = bitmap.getHeight();
                            // Portrait
                            if (h > w) {
                                // Scales to tile width, then crops the middle: a 1080x1920 frame
                                // with thumbW 100 becomes 100x177. If the thumb height were 150,
                                // the crop would start at (177 - 150) / 2 = 13.
                                int resizedW = thumbW;
                                int resizedH = (int)(h * (resizedW / (float)w));
                                resized = Bitmap.createScaledBitmap(bitmap, resizedW, resizedH, false);
                                if (resizedH > getThumbHeight()) {
                                    int offset = (resizedH - getThumbHeight()) / 2;
                                    resized = Bitmap.createBitmap(resized, 0, offset, resizedW, getThumbHeight());
                                }
                            }
                            // Landscape
                            else if (h < w) {
                                // Scales to thumb height, then crops the middle: a 1920x1080 frame
                                // at height 150 becomes 266 wide. With thumbW 100, the crop starts
                                // at (266 - 100) / 2 = 83.
                                int resizedH = getThumbHeight();
                                int resizedW = (int)(w * (resizedH / (float)h));
                                resized = Bitmap.createScaledBitmap(bitmap, resizedW, resizedH, false);
                                if (resizedW > thumbW) {
                                    int offset = (resizedW - thumbW) / 2;
                                    resized = Bitmap.createBitmap(resized, offset, 0, thumbW, getThumbHeight());
                                }
                            }
                            // Square
                            else {
                                resized = Bitmap.createScaledBitmap(bitmap, thumbW, getThumbHeight(), false);
                            }
                            // Forces the exact tile size even when a scaled side came out smaller
                            // than the tile and was not cropped.
                            resized = Bitmap.createScaledBitmap(resized, thumbW, getThumbHeight(), false);
                            // The second argument is the interval between frames, not the frame's
                            // index.
                            cb.accept(resized, (int)interval);
                        }
                    }
                    // Frees the retriever's native resources after the last frame.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
