/*
 * Adapts the older screens' calls and listeners to the program's single player. Each play wraps
 * the caller's listener in a Forwarder that fans every player event out to all the older names,
 * then checks afterwards whether playback really began. One instance serves every caller, so
 * lastPath, the path of the most recent play call, is shared by all screens. It decides whether a
 * repeat call counts as a stop rather than a failure.
 */
package com.elnelin.framework.mvp.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * The older version's player, handed on to the program's player (app.audio.player.AudioPlayer,
 * one MediaPlayer for the whole program): playing a path stops what played before (the same path
 * again only stops it), and the older listeners hear its start, stop, end and progress; a path
 * that can't be played is reported as an error.
 */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /**
     * Set on every play call, whether that call played, stopped or failed; compared with the next
     * path to recognise a repeat.
     */
    private String lastPath;

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored; all getters return the one instance.
     */
    public static AudioPlayer getInstance(Context context) {
        return INSTANCE;
    }

    public static AudioPlayer get(Context context) {
        return INSTANCE;
    }

    private static app.audio.player.AudioPlayer player() {
        return app.audio.player.AudioPlayer.getInstance();
    }

    public void play(String path, PlayerListener listener) {
        // Read before playPath, since that call changes the playing state. Example: with "a.mp3"
        // playing, play("A.MP3") matches case-insensitively, the program's player only stops, and
        // no onError follows. With nothing playing, the same call counts as a fresh start.
        boolean toggleOff = player().isPlaying() && path.equalsIgnoreCase(lastPath);
        player().playPath(path, new Forwarder(listener));
        reportFailure(path, listener, toggleOff);
    }

    public void prepare(String path, PlayerListener listener) {
        play(path, listener);
    }

    /**
     * A video: its frames are shown on the surface.
     */
    public void play(String path, PlayerListener listener, Surface surface) {
        // The surface version compares exactly, so "A.MP4" after "a.mp4" is not taken as a repeat
        // here; if the program's player then isn't playing, onError follows.
        boolean toggleOff = player().isPlaying() && path.equals(lastPath);
        player().playFile(path, new Forwarder(listener), surface);
        reportFailure(path, listener, toggleOff);
    }

    /**
     * The program's player plays at once or not at all; unless the call only stopped the same
     * path, a player that isn't playing afterwards couldn't play it.
     */
    private void reportFailure(String path, PlayerListener listener, boolean toggleOff) {
        lastPath = path;
        // onError is called directly, not through the Forwarder, so a PlaybackListener, which does
        // not override onError, hears nothing of a failure.
        if (!toggleOff && !player().isPlaying()) {
            listener.onError();
        }
    }

    public void stop() {
        player().stopPlayback();
    }

    /**
     * Frees the MediaPlayer; the next play makes a new one.
     */
    public void release() {
        player().release();
    }

    public boolean isPlaying() {
        return player().isPlaying();
    }

    public int getDuration() {
        return player().getDuration();
    }

    public void seekTo(int position) {
        player().seekTo(position);
    }

    public MediaPlayer getMediaPlayer() {
        return player().requirePlayer();
    }

    /**
     * What the older screens hear of a playback. Each names the events in its own words, so every
     * name is here with an empty default, and the player calls all names of an event: started
     * (onPrepared, onStart, onStarted, onPlaybackStarted, onPlaybackResumed), stopped (onStop,
     * onStopped, onPlaybackPaused, onError, which also tells of a path that couldn't be played),
     * come to its end (onCompletion, onCompleted, onPlaybackCompleted, onPlaybackStopped: the
     * screens reset the position to the start there) and the position (onProgress,
     * onPlaybackProgress).
     */
    public interface PlayerListener {
        default void onStart() {
        }

        default void onStarted() {
        }

        default void onPlaybackStarted() {
        }

        default void onPrepared() {
        }

        default void onPlaybackResumed() {
        }

        default void onStop() {
        }

        default void onStopped() {
        }

        default void onPlaybackPaused() {
        }

        default void onError() {
        }

        default void onCompletion() {
        }

        default void onCompleted() {
        }

        default void onPlaybackCompleted() {
        }

        default void onPlaybackStopped() {
        }

        default void onProgress(int position) {
        }

        default void onPlaybackProgress(int position) {
        }
    }

    /**
     * PlayListener and PlayCallback add nothing: all their methods are the empty defaults, so
     * older code can name either type.
     */
    public interface PlayListener extends PlayerListener {
    }

    public static class PlayCallback implements PlayerListener {
    }

    /**
     * A listener that hears the events as onPlayStarted, onPlayStopped, onPlayComplete and
     * onPlayProgress.
     */
    public abstract static class PlaybackListener implements PlayerListener {
        public void onPlayStarted() {
        }

        public void onPlayStopped() {
        }

        public void onPlayComplete() {
        }

        public void onPlayProgress(int position) {
        }

        /**
         * Only the four short names are overridden. Because the Forwarder calls every name of an
         * event, each event reaches exactly one onPlay hook, once, and the remaining names stay
         * empty.
         */
        @Override
        public void onStart() {
            onPlayStarted();
        }

        @Override
        public void onStop() {
            onPlayStopped();
        }

        @Override
        public void onCompletion() {
            onPlayComplete();
        }

        @Override
        public void onProgress(int position) {
            onPlayProgress(position);
        }
    }

    private static final class Forwarder implements app.audio.player.AudioPlayer.Listener {
        private final PlayerListener listener;

        Forwarder(PlayerListener listener) {
            this.listener = listener;
        }

        /**
         * Each older name is called in turn on the same listener, so a listener that overrides two
         * names of one event hears that event twice.
         */
        @Override
        public void onStart() {
            listener.onPrepared();
            listener.onStart();
            listener.onStarted();
            listener.onPlaybackStarted();
            listener.onPlaybackResumed();
        }

        /**
         * A stop reaches onError as well, so a screen that handles onError hears every stop, not
         * only failures.
         */
        @Override
        public void onStop() {
            listener.onStop();
            listener.onStopped();
            listener.onPlaybackPaused();
            listener.onError();
        }

        @Override
        public void onComplete() {
            listener.onCompletion();
            listener.onCompleted();
            listener.onPlaybackCompleted();
            listener.onPlaybackStopped();
        }

        @Override
        public void onProgress(int position) {
            listener.onProgress(position);
            listener.onPlaybackProgress(position);
        }
    }
}
