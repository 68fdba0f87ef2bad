/*
 * Plays raw 16-bit stereo PCM at 44100 Hz by streaming byte chunks from a shared LinkedList into
 * an AudioTrack. playQueue loops on the caller's thread until stop() clears playing, taking each
 * chunk under the list's lock and writing it under this object's lock. stop() holds that same lock
 * while it flushes, stops, releases and nulls the track.
 */
package app.audio.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.elnelin.framework.utils.PauseNotifier;

import java.util.LinkedList;

public class PcmPlayer {

    public int sampleRate = 44100;
    /**
     * Volatile so the looping thread sees stop() setting it false.
     */
    public volatile boolean playing = true;
    public int bufferSize;
    public AudioTrack track;

    public PcmPlayer() {
        super();
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
    }


    public void playQueue(LinkedList<byte[]> q) {
        PauseNotifier.sendPause();
        track.play();
        while (playing) {
            if(q == null || q.isEmpty()) {
                continue;
            }
            if (!q.isEmpty()) {
                byte[] data;
                // The recording thread adds to q under the same lock.
                synchronized (q) {
                    data = q.poll();
                }
                if (data != null && data.length > 0) {
                    synchronized (this) {
                        // Rechecked under the lock because stop() may have released and nulled the
                        // track since the loop test.
                        if (playing && track != null) {
                            track.write(data, 0, data.length);
                        }
                    }
                }
            }
        }
    }

    public void stop() {
        playing = false;
        synchronized (this) {
            if (track != null) {
                track.flush();
                track.stop();
                track.release();
                track = null;
            }
        }
    }
}
