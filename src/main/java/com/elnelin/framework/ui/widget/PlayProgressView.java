/*
 * Wraps an inflated player bar: a seek bar, play and mode buttons, elapsed and total time labels,
 * and two waveform visualizers. The constructor reads visualizerMode. onFinishInflate then
 * inflates the layout, binds the child views, sets up both visualizers and attaches them to the
 * shared AudioPlayer session. Because the views only exist after that call, every setter relies on
 * inflation having finished first. Several setters cast the context to Activity, and the waveform
 * methods cast it to BaseActivity, so the view must be hosted by a BaseActivity. setVisibility
 * slides the bar in and out from its own bottom edge. onDetachedFromWindow resets both
 * visualizers.
 */
package com.elnelin.framework.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnelin.R;
import com.elnelin.framework.ui.base.BaseActivity;
import com.elnelin.framework.ui.widget.visualizer.BarVisualizer;
import com.elnelin.framework.ui.widget.visualizer.HLineVisualizer;
import com.elnelin.framework.utils.DensityUtils;

import app.audio.player.AudioPlayer;

import androidx.core.content.ContextCompat;

/**
 * Audio playback progress bar with linked waveform visualizers
 */
public class PlayProgressView extends FrameLayout {

    /**
     * 1 selects the bar visualizer, and any other value, including the default 0, selects the line
     * visualizer.
     */
    public int visualizerMode;
    public ConstraintLayout rootLayout;
    public SeekBar seekBar;
    public ImageButton audioPlayButton;
    public ImageButton playModeButton;
    public TextView playDurationText;
    public TextView totalDurationText;
    public BarVisualizer barVisualizer;
    public HLineVisualizer lineVisualizer;

    public PlayProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Reads with no default style attribute or style resource, then recycles the TypedArray as
     * soon as the one value is read.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // obtain the declared style attribute values
        TypedArray attributes = context.obtainStyledAttributes(
                attrs, R.styleable.K, 0, 0);
        visualizerMode = attributes.getInt(R.styleable.K_visualizerMode, 0);
        attributes.recycle();
    }

    /**
     * Release the resources held by the waveform view
     */
    public void releaseVisualizers() {
        // Null checks cover calls made before onFinishInflate has bound the visualizers.
        if (barVisualizer != null) {
            barVisualizer.reset();
        }
        if (lineVisualizer != null) {
            lineVisualizer.reset();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Visualizers are released before the view leaves the window.
        releaseVisualizers();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout is attached to this view, so findViewById below searches the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.n2, this, true);
        rootLayout=this.findViewById(R.id.Z3);
        seekBar=this.findViewById(R.id.Pa);
        audioPlayButton=this.findViewById(R.id.V4);
        playModeButton=this.findViewById(R.id.r5);
        playDurationText=this.findViewById(R.id.Hh);
        totalDurationText=this.findViewById(R.id.de);
        barVisualizer=this.findViewById(R.id.O6);
        lineVisualizer=this.findViewById(R.id.T4);
        // The bar visualizer gets a plain color and an average color. The line visualizer gets
        // only an average color.
        barVisualizer.setDensity(60);
        barVisualizer.setColor(ContextCompat.getColor(getContext(), R.color.v));
        barVisualizer.setAverageColor(ContextCompat.getColor(getContext(), R.color.b));
        lineVisualizer.setDensity(90);
        lineVisualizer.setAverageColor(ContextCompat.getColor(getContext(), R.color.b));
        // Attaches to whatever session the player has at inflation time. A later session needs
        // another setWaveSessionId call.
        setWaveSessionId(AudioPlayer.getInstance().getAudioSessionId());
    }

    public void setAudioPlayImgRes(int resId) {
        audioPlayButton.setImageResource(resId);
    }

    public void setAudioPlayListener(OnClickListener listener) {
        audioPlayButton.setOnClickListener(listener);
    }

    public void setAudioPlayVisible(int visible) {
        audioPlayButton.setVisibility(visible);
    }

    public void setMarginBottom(int dpMarginBottom) {
        // New FrameLayout params replace the root's old ones, so only the bottom margin survives,
        // at full width and wrapped height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtils.dpToPx(dpMarginBottom);
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Keeps the other three paddings and converts only the bottom value from dp to px.
     */
    public void setPaddingBottom(int dpPaddingBottom) {
        int dpToPx = DensityUtils.dpToPx(dpPaddingBottom);
        rootLayout.setPadding(rootLayout.getPaddingLeft()
                , rootLayout.getPaddingTop()
                , rootLayout.getPaddingRight()
                , dpToPx);
    }

    public void setPlayDuration(String playDuration) {
        // Skips the update once the hosting activity is finishing. A null string leaves the label
        // unchanged.
        if (getContext() == null
                || ((Activity) getContext()).isFinishing()) {
            return;
        }
        if (playDuration == null) {
            return;
        }
        playDurationText.setText(playDuration);
    }

    public void setPlayModeImageResource(int resId) {
        playModeButton.setImageResource(resId);
    }

    public void setPlayModeListener(OnClickListener listener) {
        playModeButton.setOnClickListener(listener);
    }

    public void setPlayModeVisible(int visible) {
        playModeButton.setVisibility(visible);
    }

    /**
     * Skipped while the activity is finishing, like the other progress updates.
     */
    public void setSeekBarMax(int max) {
        if (getContext() == null
                || ((Activity) getContext()).isFinishing()) {
            return;
        }
        seekBar.setMax(max);
    }

    public void setSeekBarProgress(int progress) {
        if (getContext() == null
                || ((Activity) getContext()).isFinishing()) {
            return;
        }
        // SeekBar clamps progress into the 0 to max range, so setSeekBarMax should come first.
        seekBar.setProgress(progress);
    }

    public void setSeekBarProgressListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setTotalDuration(String totalDuration) {
        // A null value leaves the previous label text in place.
        if (totalDuration == null) {
            return;
        }
        totalDurationText.setText(totalDuration);
    }

    @Override
    public void setVisibility(int visibility) {
        if (getContext() == null) {
            return;
        }
        // Showing slides the bar up from one full height below over 500 ms. Asking again while it
        // is already VISIBLE does nothing.
        if (visibility == VISIBLE) {
            if (getVisibility() == VISIBLE) {
                //已经是visible
                return;
            }
            Animation animationBottom = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f
            );
            animationBottom.setDuration(500);
            startAnimation(animationBottom);
            super.setVisibility(visibility);
        } else if (visibility == GONE || visibility == INVISIBLE) {
            // Hiding slides the bar down by its own height over 500 ms. Only an existing GONE
            // state skips the animation, so going from INVISIBLE to INVISIBLE replays it.
            if(getVisibility() == GONE){
                //已经是gone
                return;
            }
            Animation animationBottom = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f
            );
            animationBottom.setDuration(500);
            startAnimation(animationBottom);
            super.setVisibility(visibility);
        }
    }

    public void setWaveSessionId(int sessionId) {
        //0 means there is no audio session to attach to
        if (sessionId == 0) {
            return;
        }
        // Both visualizers are reset before attaching, so the old attachment is dropped even if
        // the new one fails.
        barVisualizer.reset();
        lineVisualizer.reset();
        BaseActivity activity = (BaseActivity) getContext();
        // Attaching needs the record-audio permission. Without it, or if attaching throws, both
        // visualizers are hidden.
        if (activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
            try {
                // In bar mode only the line visualizer's visibility is changed, and the bar keeps
                // whatever visibility it had.
                if (visualizerMode == 1) {
                    barVisualizer.setPlayer(sessionId);
                    lineVisualizer.setVisibility(View.GONE);
                } else {
                    lineVisualizer.setPlayer(sessionId);
                    lineVisualizer.setVisibility(View.VISIBLE);
                    barVisualizer.setVisibility(View.GONE);
                }
            } catch (Exception exception) {
                //attaching failed: hide both visualizers
                exception.printStackTrace();
                barVisualizer.setVisibility(View.GONE);
                lineVisualizer.setVisibility(View.GONE);
            }
        } else {
            //no record permission: hide both visualizers
            barVisualizer.setVisibility(View.GONE);
            lineVisualizer.setVisibility(View.GONE);
        }
    }

    /**
     * Affects only the bar visualizer. Showing it also needs the record-audio permission, and
     * without it the call does nothing. Any other value is applied directly.
     */
    public void setWaveVisible(int visible) {
        //showing the waveform requires the record permission
        BaseActivity activity = (BaseActivity) getContext();
        if (visible == View.VISIBLE) {
            if (activity.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                barVisualizer.setVisibility(visible);
            }
        } else {
            barVisualizer.setVisibility(visible);
        }
    }
}
