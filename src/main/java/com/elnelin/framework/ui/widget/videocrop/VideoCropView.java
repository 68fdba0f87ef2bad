/*
 * Stacks a VideoView under a crop box, both filling a FrameLayout that onMeasure shrinks to the
 * shown video's shape, so the box's sides are the picture's sides. setVideoInfo must run before
 * layout for that fitting to happen. Ratio changes go through the box's setAspectRatio and then
 * fitBox, and with a fixed ratio every touch repeats both. getCropRect scales the box from view
 * pixels to video pixels through the rotated size, and the playback methods pass straight to the
 * VideoView.
 */
package com.elnelin.framework.ui.widget.videocrop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elnelin.framework.ui.widget.RectCropView;

/**
 * The crop screen's player: the video, fitted to the view by its aspect ratio, under a crop box
 * that is free or keeps a chosen aspect ratio. getCropRect gives the box in video pixels.
 */
public class VideoCropView extends FrameLayout {

    public VideoView videoView;
    public CropBox cropBox;
    /**
     * 0 until setVideoInfo is called; while either side is 0, onMeasure keeps the whole space it
     * is given.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Only 90 and 270 swap the stored sides in shownWidth and shownHeight; 180 or any other value
     * keeps them as they are.
     */
    public int rotation;
    public boolean fixedAspectRatio;

    public VideoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added second, so it is drawn above the video and receives touches first.
        cropBox = new CropBox(context, attrs);
        addView(cropBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The box keeps its aspect ratio while it is dragged when the ratio is fixed. */
    public class CropBox extends RectCropView {
        public CropBox(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Re-applies the stored ratio at the new size, so a ratio set before layout still
            // holds once the view is measured.
            setAspectRatio(aspectRatio);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = super.onTouchEvent(event);
            // A ratio of 0, which setFixedAspectRatio(false) stores, means a free box, so the drag
            // stays as the base class made it.
            if (fixedAspectRatio && aspectRatio > 0) {
                setAspectRatio(aspectRatio);
                fitBox();
            }
            return handled;
        }
    }

    /** The stored size and the rotation the video plays at; 90 and 270 swap width and height. */
    public void setVideoInfo(int width, int height, int rotation) {
        videoWidth = width;
        videoHeight = height;
        this.rotation = rotation;
        requestLayout();
    }

    private int shownWidth() {
        return rotation == 90 || rotation == 270 ? videoHeight : videoWidth;
    }

    private int shownHeight() {
        return rotation == 90 || rotation == 270 ? videoWidth : videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The view takes the video's shape inside the space it is given, so the box lies on the
        // picture only.
        if (shownWidth() > 0 && shownHeight() > 0 && width > 0 && height > 0) {
            // A space too wide for the video's shape loses width; otherwise it loses height. For
            // 1080x1500 of space and a shown size of 1080x1920, 1080*1920 is more than 1500*1080,
            // so the width becomes 1500*1080/1920 = 843 (integer division) and the height stays
            // 1500.
            if (width * shownHeight() > height * shownWidth()) {
                width = height * shownWidth() / shownHeight();
            } else {
                height = width * shownHeight() / shownWidth();
            }
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        // Turning the ratio on leaves the box as it is until setAspectRatio or the next touch,
        // while turning it off clears the ratio at once.
        if (!fixed) {
            cropBox.setAspectRatio(0);
        }
    }

    public void setAspectRatio(float width, float height) {
        // For 16 by 9 the ratio is about 1.778. fitBox then shrinks the box if the new ratio made
        // it stick out, whether or not the ratio is fixed.
        cropBox.setAspectRatio(width / height);
        fitBox();
    }

    /** The box covers the whole picture, in the video's own ratio. */
    public void matchVideoAspectRatio() {
        // The view already has the video's shape, so its own sides give the video's ratio.
        // Math.max keeps the division defined while the height is still 0 before layout, and the
        // field is set directly, without setAspectRatio.
        cropBox.aspectRatio = cropBox.getWidth() / (float) Math.max(1, cropBox.getHeight());
        cropBox.CropRect.set(0, 0, cropBox.getWidth(), cropBox.getHeight());
        cropBox.invalidate();
    }

    /** A box grown past the picture by a new ratio is shrunk back into it, keeping the ratio. */
    private void fitBox() {
        RectF box = cropBox.CropRect;
        // Only shrinks, never grows: a 900x400 box in an 800x450 view gets min(800/900, 450/400) =
        // 0.889 and becomes about 800x356. It is then centred on its old centre and pushed back
        // inside, with left and top never below 0.
        float scale = Math.min(1f, Math.min(cropBox.getWidth() / Math.max(1f, box.width()),
                cropBox.getHeight() / Math.max(1f, box.height())));
        float w = box.width() * scale;
        float h = box.height() * scale;
        float left = Math.max(0, Math.min(box.centerX() - w / 2, cropBox.getWidth() - w));
        float top = Math.max(0, Math.min(box.centerY() - h / 2, cropBox.getHeight() - h));
        box.set(left, top, left + w, top + h);
        cropBox.invalidate();
    }

    /**
     * The box in video pixels: left and top are its corner, right and bottom carry its width and
     * height (the order the crop command takes them in).
     */
    public Rect getCropRect() {
        RectF box = cropBox.getCropRect();
        // Maps view pixels to video pixels. A 540x960 view over a shown size of 1080x1920 gives 2
        // on both axes, so a box at left 10.4 with width 270 becomes x 21 and w 540.
        float scaleX = shownWidth() / (float) Math.max(1, cropBox.getWidth());
        float scaleY = shownHeight() / (float) Math.max(1, cropBox.getHeight());
        int x = Math.max(0, Math.round(box.left * scaleX));
        int y = Math.max(0, Math.round(box.top * scaleY));
        // At least 1 pixel, and never past the video's right or bottom edge as counted from x or
        // y.
        int w = Math.min(shownWidth() - x, Math.max(1, Math.round(box.width() * scaleX)));
        int h = Math.min(shownHeight() - y, Math.max(1, Math.round(box.height() * scaleY)));
        return new Rect(x, y, w, h);
    }

    public void setVideoUri(String path) {
        videoView.setVideoURI(Uri.parse(path));
        videoView.requestFocus();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        videoView.setOnPreparedListener(listener);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        videoView.setOnCompletionListener(listener);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }
}
