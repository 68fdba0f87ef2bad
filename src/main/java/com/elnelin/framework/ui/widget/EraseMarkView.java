/*
 * Plays a video under up to three crop rectangles and converts each rectangle from view pixels
 * into the video's own pixel grid. The caller passes the video size and rotation through
 * setVideoSize. onSizeChanged then resizes this view to the video's aspect ratio, and toVideoRect
 * uses the same values to scale the crop rectangles. Playback, seeking, listener and visibility
 * calls pass straight to the children that initViews finds during construction, and playback stops
 * when the view leaves the window.
 */
package com.elnelin.framework.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.elnelin.R;

import kotlin.jvm.internal.Intrinsics;

public final class EraseMarkView extends FrameLayout {
    /**
     * All four are set by initViews in the constructor; each accessor checks its field for null
     * and throws if it is unset.
     */
    public VideoView videoView;
    public RectCropView cropView1;
    public RectCropView cropView2;
    public RectCropView cropView3;

    public EraseMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.initViews(context);
    }

    /**
     * Zero until setVideoSize is called; while any of them is zero, toVideoRect returns an empty
     * rect.
     */
    public int videoWidth;
    public int videoHeight;
    public int rotation;

    /**
     * Only stores the values; they take effect at the next onSizeChanged and the next rect
     * conversion, so call it before the view is sized.
     */
    public final void setVideoSize(int width, int height, int rotation) {
        videoWidth = width;
        videoHeight = height;
        this.rotation = rotation;
    }

    public final boolean isPlaying() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        return videoView.isPlaying();
    }

    /**
     * Rectangles two and three can be hidden, and their visibility is read straight from the crop
     * view.
     */
    public final boolean isEraseMark2Visible() {
        if (this.cropView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark2");
        }
        return this.cropView2.getVisibility() == View.VISIBLE;
    }

    public final boolean isEraseMark3Visible() {
        if (this.cropView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark3");
        }
        return this.cropView3.getVisibility() == View.VISIBLE;
    }

    public final void pause() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        this.videoView.pause();
    }

    public final int getCurrentPosition() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        return this.videoView.getCurrentPosition();
    }

    public final int getDuration() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        return this.videoView.getDuration();
    }

    /**
     * Each of the three getters reads one crop view and runs it through the same conversion below.
     */
    public final Rect getEraseRect() {
        if (this.cropView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark");
        }
        RectF rectF = this.cropView1.getCropRect();
        Intrinsics.checkNotNullExpressionValue(rectF, "rcvEraseMark.cropRect");
        return toVideoRect(rectF);
    }

    public final Rect getEraseRect2() {
        if (this.cropView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark2");
        }
        RectF rectF = this.cropView2.getCropRect();
        Intrinsics.checkNotNullExpressionValue(rectF, "rcvEraseMark2.cropRect");
        return toVideoRect(rectF);
    }

    public final Rect getEraseRect3() {
        if (this.cropView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark3");
        }
        RectF rectF = this.cropView3.getCropRect();
        Intrinsics.checkNotNullExpressionValue(rectF, "rcvEraseMark3.cropRect");
        return toVideoRect(rectF);
    }

    public final Rect toVideoRect(RectF viewRectF) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth <= 0 || viewHeight <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            return new Rect(0, 0, 0, 0);
        }

        // For 90 or 270 degrees the stored size is swapped to the upright frame, matching how the
        // video appears on screen.
        int realVideoWidth = videoWidth;
        int realVideoHeight = videoHeight;
        if (rotation == 90 || rotation == 270) {
            realVideoWidth = videoHeight;
            realVideoHeight = videoWidth;
        }

        // Each edge scales by video size over view size; with view 540x960, video 1920x1080 and
        // rotation 90, the frame is 1080x1920, and a crop at 54,96 sized 108x192 becomes 108,192
        // sized 216x384.
        int videoX = (int) (viewRectF.left * realVideoWidth / (float) viewWidth);
        int videoY = (int) (viewRectF.top * realVideoHeight / (float) viewHeight);
        int videoW = (int) (viewRectF.width() * realVideoWidth / (float) viewWidth);
        int videoH = (int) (viewRectF.height() * realVideoHeight / (float) viewHeight);

        // Negative origins clamp to 0, and sizes clamp to at least 1 pixel.
        videoX = Math.max(0, videoX);
        videoY = Math.max(0, videoY);
        videoW = Math.max(1, videoW);
        videoH = Math.max(1, videoH);

        // Trims the size so the area ends inside the frame, e.g. x 1000 with width 200 in a
        // 1080-wide frame gives width 80.
        if (videoX + videoW > realVideoWidth) {
            videoW = realVideoWidth - videoX;
        }

        if (videoY + videoH > realVideoHeight) {
            videoH = realVideoHeight - videoY;
        }

        // An origin at 0 is moved to 1 after the trimming.
        if (videoX <= 0) {
            videoX = 1;
        }

        if (videoY <= 0) {
            videoY = 1;
        }

        // The Rect carries x and y in left and top and the width and height in right and bottom,
        // so callers must read it that way.
        return new Rect(videoX, videoY, videoW, videoH);
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot true makes the layout's contents children of this view, and
        // the returned view is this container.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_erase_mark, this, true);
        View viewById = v.findViewById(R.id.vv_erase_mark);
        Intrinsics.checkNotNullExpressionValue(viewById, "v.findViewById(R.id.vv_erase_mark)");
        videoView = (VideoView) viewById;
        View findViewById = v.findViewById(R.id.rcv_erase_mark);
        Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.rcv_erase_mark)");
        this.cropView1 = (RectCropView) findViewById;
        View findViewById2 = v.findViewById(R.id.rcv_erase_mark2);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.rcv_erase_mark2)");
        this.cropView2 = (RectCropView) findViewById2;
        View findViewById3 = v.findViewById(R.id.rcv_erase_mark3);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.rcv_erase_mark3)");
        this.cropView3 = (RectCropView) findViewById3;
    }

    public final void seekTo(int time) {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        this.videoView.seekTo(time);
    }

    public final void setRcvEraseMark2Visibility(int visibility) {
        if (this.cropView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark2");
        }
        this.cropView2.setVisibility(visibility);
    }

    public final void setRcvEraseMark3Visibility(int visibility) {
        if (this.cropView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvEraseMark3");
        }
        this.cropView3.setVisibility(visibility);
    }

    public final void setVideoUri(String uriString) {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        // The string must parse as a URI; VideoView then prepares it asynchronously and reports
        // readiness through the prepared listener.
        this.videoView.setVideoURI(Uri.parse(uriString));
        this.videoView.requestFocus();
    }

    public final void start() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        this.videoView.start();
    }

    @Override
    public void onDetachedFromWindow() {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        // Releases the video player whenever the view leaves the window, before the normal detach
        // runs.
        this.videoView.stopPlayback();
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Rewrites this view's own layout params to the video's aspect ratio fitted inside the new
        // size; setLayoutParams then requests another layout pass.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // For a rotated video only the stored dimensions are compared: a 1920x1080 video shown
        // upright fills the height, so h 1600 gives width 1600 * 1080 / 1920 = 900.
        if (rotation == 90 || rotation == 270) {
            if (videoWidth >= videoHeight) {
                layoutParams.width = (int) (h * (1.0f * videoHeight / videoWidth));
                layoutParams.height = h;
            } else {
                layoutParams.width = w;
                layoutParams.height = (int) (w * (1.0f * videoWidth / videoHeight));
            }
        } else {
            // The long products compare aspect ratios without division and without int overflow; a
            // 1920x1080 video in a 1080x1080 box fills the width and gets height 607.
            if ((long) videoWidth * h >= (long) videoHeight * w) {
                layoutParams.width = w;
                layoutParams.height = (int) (w * (1.0f * videoHeight / videoWidth));
            } else {
                layoutParams.width = (int) (h * (1.0f * videoWidth / videoHeight));
                layoutParams.height = h;
            }
        }
        setLayoutParams(layoutParams);
    }

    /**
     * Both listeners go straight to the VideoView, and setting one replaces the previous listener.
     */
    public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        this.videoView.setOnCompletionListener(listener);
    }

    public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        if (this.videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vvEraseMark");
        }
        this.videoView.setOnPreparedListener(listener);
    }
}
