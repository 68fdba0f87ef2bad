/*
 * Plain holder of public view values with no checks; each field starts at zero or false until
 * something assigns it.
 */
package app.track;

/**
 * The view state of MultiTrackView that a multi-track draft stores beside its tracks: zoom,
 * scroll and focus.
 */
public class EffectSettings {
    public int refreshIntervalMs;
    public float scrollX;
    public float touchStartScrollX;
    public boolean hasFocusedTrack;
    public int zoomIndex;
    public int pixelsPerSecond;
    public int zoomDivisor;
}
