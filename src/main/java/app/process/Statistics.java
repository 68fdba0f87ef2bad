/*
 * Holds one immutable-by-convention snapshot of a session's progress figures: frame number, frame
 * rate, quality, size, time, bitrate and speed. It is delivered to a StatisticsListener.
 */
package app.process;

@SuppressWarnings("unused")
public class Statistics {

    public long sessionId;

    /**
     * time is the only field that also has a getter; all fields are public.
     */
    public int getTime() {
        return time;
    }

    public int videoFrameNumber;

    public float videoFps;

    public float videoQuality;

    public long size;

    public int time;

    public double bitrate;

    public double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, float videoQuality, long size, int time, double bitrate, double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.videoQuality = videoQuality;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order.
        return "Statistics{" +
                "sessionId=" + sessionId +
                ", videoFrameNumber=" + videoFrameNumber +
                ", videoFps=" + videoFps +
                ", videoQuality=" + videoQuality +
                ", size=" + size +
                ", time=" + time +
                ", bitrate=" + bitrate +
                ", speed=" + speed +
                '}';
    }
}
