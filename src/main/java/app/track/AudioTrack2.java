/*
 * Pairs the track's editing data with a MediaPlayer that is created only when needed.
 * setWaveformData or setData scales the frame gains into waveData, which getAmplitude reads.
 * prepare opens the player once and seeks, play applies volume and speed before starting, stop
 * pauses and release frees the player. Changing the file releases the old player, so the next play
 * opens the new file.
 */
package app.track;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import java.util.UUID;

/**
 * One track of the multi-track editor: its audio file, its waveform (one point a SoundFile frame,
 * 50 a second), where it lies on the timeline of MultiTrackView, its volume and speed, and the
 * player that plays it while the playhead crosses it. Drafts store it as JSON, the player left
 * out.
 */
public class AudioTrack2 {
    /**
     * Each new instance gets a fresh random id.
     */
    public String trackId = UUID.randomUUID().toString();
    public String title;
    private String filePath;
    public int sampleRate;
    public int samplesPerFrame;
    public int numFrames;
    private int[] data;
    /** The frame gains scaled to 0..1. */
    public float[] waveData = new float[0];
    public int pointCount;
    /** Lane 1..5 in MultiTrackView. */
    public int lane;
    public boolean selected;
    public boolean pressed;
    /** Screen x of the track's edges and its width in pixels. */
    public float left;
    public float right;
    public float width;
    /** Where the track starts on the timeline, in pixels from its start. */
    public float offset;
    /** The playhead's distance into the track, in pixels. */
    public float playheadOffset;
    public float startLeft;
    public float startOffset;
    /** Volume in percent. */
    public int volume = 100;
    /** Playback speed in percent. */
    public int speed = 100;
    public boolean playing;
    public int playPositionMs;
    /**
     * transient is what keeps the player out of the JSON.
     */
    private transient MediaPlayer player;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        // Release first so the player opened on the old file is not reused; the next prepare
        // creates a new player for the new path.
        release();
        this.filePath = filePath;
    }

    public void setWaveformData(int numFrames, int[] frameGains) {
        this.numFrames = numFrames;
        setData(frameGains);
    }

    public int[] getData() {
        return data;
    }

    public void setData(int[] frameGains) {
        data = frameGains;
        // A null array gives zero points and an empty waveData, while data itself stays null.
        pointCount = frameGains == null ? 0 : frameGains.length;
        // Starts at 1, so all-zero or empty gains never divide by zero. For example, gains {0, 5,
        // 10} give max 10 and waveData {0, 0.5, 1}.
        int max = 1;
        for (int i = 0; i < pointCount; i++) max = Math.max(max, frameGains[i]);
        waveData = new float[pointCount];
        for (int i = 0; i < pointCount; i++) waveData[i] = frameGains[i] / (float) max;
    }

    /** The waveform at point index, 0..1; 0 past the end. */
    public float getAmplitude(int index) {
        // The bounds check makes an index below 0 or past the last point read as silence instead
        // of throwing.
        return index >= 0 && index < waveData.length ? waveData[index] : 0f;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** Opens the file for playing from playPositionMs. */
    public void prepare() {
        try {
            // The player is made and prepared only once; later calls only seek, so set
            // playPositionMs before calling prepare to move.
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(filePath);
                player.prepare();
            }
            player.seekTo(playPositionMs);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open or seek drops the player. play then returns without starting, and a
            // later prepare tries again from scratch.
            release();
        }
    }

    /** Plays from playPositionMs at the track's volume and speed. */
    public void play() {
        prepare();
        if (player == null) return;
        try {
            // The percent values become the factors MediaPlayer takes. For example, volume 80
            // gives 0.8 on both channels and speed 150 gives 1.5 times normal.
            player.setVolume(volume / 100f, volume / 100f);
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed / 100f));
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Pauses rather than releases, so the player stays prepared and the next play seeks to
        // playPositionMs and resumes.
        if (player != null && player.isPlaying()) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** Forgets the player and the play position, as a stored copy needs. */
    public void resetPlayback() {
        // Clears the reference without calling release, so if this instance opened the player,
        // call release first.
        player = null;
        playing = false;
        playPositionMs = 0;
    }
}
