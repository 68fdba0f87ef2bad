/*
 * Hands each gesture to the MarkerListener, which does the placing: touches give the screen x, the
 * arrow keys give a speed, and focus and draws are reported too. Without a listener, touches and
 * key downs go to the image view's own handling. velocity is set in onKeyDown and cleared in
 * onKeyUp.
 */
package com.elnelin.framework.ui.widget.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The draggable handle at one end of the waveform selection. Touches report the finger's screen
 * x, the arrow keys move the marker by a step that grows while the key is held, and focus changes
 * and draws are passed on to the listener, which places the marker.
 */
public class MarkerView extends AppCompatImageView {

    public interface MarkerListener {
        void onMarkerTouchStart(MarkerView marker, float x);

        void onMarkerTouchMove(MarkerView marker, float x);

        void onMarkerTouchEnd(MarkerView marker);

        void onMarkerFocus(MarkerView marker);

        void onMarkerMoveLeft(MarkerView marker, int velocity);

        void onMarkerMoveRight(MarkerView marker, int velocity);

        void onMarkerEnter(MarkerView marker);

        void onMarkerKeyUp();

        void onMarkerDraw();
    }

    private MarkerListener listener;
    private int velocity;

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable, so the arrow and enter keys reach onKeyDown.
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestFocus();
                // Raw screen x rather than view x, so the value does not shift as the listener
                // moves the marker under the finger.
                listener.onMarkerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.onMarkerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMarkerTouchEnd(this);
                break;
        }
        // True for every action, so the whole gesture stays with this marker.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            // Only gaining focus is reported, and before the base class runs.
            listener.onMarkerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // Called after each draw of the image.
            listener.onMarkerDraw();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (listener == null) {
            return super.onKeyDown(keyCode, event);
        }
        // a held key repeats; each repeat moves one pixel further
        velocity = event.getRepeatCount() + 1;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                listener.onMarkerMoveLeft(this, velocity);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                listener.onMarkerMoveRight(this, velocity);
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                listener.onMarkerEnter(this);
                return true;
        }
        // Other keys go to the base class, though velocity was still updated.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The release of any key resets the speed and tells the listener, whichever key it was.
        velocity = 0;
        if (listener != null) {
            listener.onMarkerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }
}
