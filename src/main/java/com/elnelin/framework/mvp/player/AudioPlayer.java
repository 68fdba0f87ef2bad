package com.elnelin.framework.mvp.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

/**
 * The older version's player, handed on to the program's player (app.audio.player.AudioPlayer,
 * one MediaPlayer for the whole program): playing a path stops what played before (the same path
 * again only stops it), and the older listeners hear its start, stop, end and progress.
 */
public final class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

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
        player().playPath(path, new Forwarder(listener));
    }

    /**
     * A video: its frames are shown on the surface.
     */
    public void play(String path, PlayerListener listener, Surface surface) {
        player().playFile(path, new Forwarder(listener), surface);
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
     * name is here with an empty default, and the player calls all names of an event.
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

        default void onStop() {
        }

        default void onStopped() {
        }

        default void onPlaybackPaused() {
        }

        default void onCompletion() {
        }

        default void onCompleted() {
        }

        default void onPlaybackCompleted() {
        }

        default void onProgress(int position) {
        }
    }

    public interface PlayListener extends PlayerListener {
    }

    private static final class Forwarder implements app.audio.player.AudioPlayer.Listener {
        private final PlayerListener listener;

        Forwarder(PlayerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onStart() {
            listener.onPrepared();
            listener.onStart();
            listener.onStarted();
            listener.onPlaybackStarted();
        }

        @Override
        public void onStop() {
            listener.onStop();
            listener.onStopped();
            listener.onPlaybackPaused();
        }

        @Override
        public void onComplete() {
            listener.onCompletion();
            listener.onCompleted();
            listener.onPlaybackCompleted();
        }

        @Override
        public void onProgress(int position) {
            listener.onProgress(position);
        }
    }
}
