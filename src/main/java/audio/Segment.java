/*
 * Immutable span. The constructor boxes primitive doubles, so getStartTime and getEndTime never
 * return null and can be unboxed safely.
 */
package audio;

/**
 * A span of the waveform, from startTime to endTime (ms), that WaveformView paints in its own
 * colour.
 */
public class Segment {
    private final Double startTime;
    private final Double endTime;
    private final int color;

    public Segment(double startTime, double endTime, int color) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
    }

    public Double getStartTime() {
        return startTime;
    }

    public Double getEndTime() {
        return endTime;
    }

    public int getColor() {
        return color;
    }
}
