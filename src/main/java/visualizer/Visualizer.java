/*
 * Abstract view that captures waveform data from an audio session through the platform
 * android.media.audiofx.Visualizer and redraws on each capture. setPlayer replaces any earlier
 * capture and release frees it; detaching from the window releases it too. Subclasses draw
 * waveData with the two paints.
 */
package visualizer;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the player's visualizers (BarVisualizer, HLineVisualizer): setPlayer attaches to a
 * player's audio session and keeps its latest waveform in waveData, which the subclass draws with
 * fillPaint (the bars) and linePaint (the average line).
 */
public abstract class Visualizer extends View {
    /**
     * Null until the first capture arrives; each capture replaces it with a new array.
     */
    public byte[] waveData;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public android.media.audiofx.Visualizer audioVisualizer;

    public Visualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // reset runs from this constructor, so a subclass's field initializers have not run yet
        // when it is called.
        reset();
    }

    /** Sets the subclass's paints and sizes back to their start values. */
    public abstract void reset();

    public void setColor(int color) {
        fillPaint.setColor(color);
    }

    public void setAverageColor(int color) {
        linePaint.setColor(color);
    }

    /** Follows the audio session of a MediaPlayer; a session that can't be captured is ignored. */
    public void setPlayer(int audioSessionId) {
        // Any earlier capture is released first, so only one session is followed.
        release();
        try {
            audioVisualizer = new android.media.audiofx.Visualizer(audioSessionId);
            // The platform only accepts a new capture size while the effect is disabled, so it is
            // enabled only at the end.
            audioVisualizer.setEnabled(false);
            // Index 1 of getCaptureSizeRange is the largest supported size.
            audioVisualizer.setCaptureSize(android.media.audiofx.Visualizer.getCaptureSizeRange()[1]);
            // Waveform only (true, false) at half the maximum rate; each capture replaces waveData
            // and invalidates the view.
            audioVisualizer.setDataCaptureListener(new android.media.audiofx.Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(android.media.audiofx.Visualizer visualizer, byte[] waveform, int samplingRate) {
                    waveData = waveform;
                    invalidate();
                }

                @Override
                public void onFftDataCapture(android.media.audiofx.Visualizer visualizer, byte[] fft, int samplingRate) {
                }
            }, android.media.audiofx.Visualizer.getMaxCaptureRate() / 2, true, false);
            audioVisualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // If creating or configuring the effect throws, the field is left null and nothing is
            // drawn from a session.
            audioVisualizer = null;
        }
    }

    public void release() {
        if (audioVisualizer != null) {
            audioVisualizer.release();
            audioVisualizer = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }
}
