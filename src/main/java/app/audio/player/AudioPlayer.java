/*
 * Plays audio from an asset descriptor, a path, a URL, or a file with a surface. It uses one
 * MediaPlayer owned by a process-wide singleton and reports start, stop, completion and progress
 * to one listener on the main thread. Each play method first stops any current playback, and if
 * the new source matches the one that was playing it returns without restarting, so repeating a
 * call toggles playback off. A source is prepared with one retry and then started, and a
 * background ProgressTask posts the position every 200 ms until it is cancelled. The playing flag,
 * the listener and the progress task are shared by the play, stop and completion paths and the
 * progress thread.
 */
package app.audio.player;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.system.ErrnoException;
import android.system.Os;
import android.system.StructStat;
import android.view.Surface;

import com.elnelin.R;
import com.elnelin.framework.utils.AudioLog;
import com.elnelin.framework.utils.PauseNotifier;
import com.elnelin.framework.utils.ToastUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 使用系统播放器播放音频
 */
public final class AudioPlayer {
    /**
     * Volatile so the double-checked locking in Companion sees a fully constructed instance.
     */
    private static volatile AudioPlayer instance;

    /**
     * Null only after release(); every play method returns early when it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Bound to the main looper; every listener callback and listener assignment runs here, in the
     * order it was posted.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    /**
     * Set just before start and cleared by stop, completion and release; the play methods read it
     * to decide whether the call stops the current source.
     */
    private boolean playing;
    /**
     * Key of the last requested source, compared with the next request to detect a repeated
     * source.
     */
    private String dataSource;
    /**
     * Cleared and cancelled by stopPlayback, by completion and by release, which ends its thread's
     * loop.
     */
    private ProgressTask progressTask;

    private AudioPlayer() {
        initPlayer();
    }

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        // The player is created on the calling thread, so it is ready as soon as construction ends.
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Gives callers the player directly; Intrinsics.checkNotNull throws once release() has nulled
     * the field.
     */
    public final MediaPlayer requirePlayer() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        Intrinsics.checkNotNull(mediaPlayer);
        return mediaPlayer;
    }

    /**
     * 播放音频
     */
    public final synchronized void playAsset(AssetFileDescriptor afd,
                                             Listener listener) {
        // A repeated request for the source that is playing only stops it: tapping the same asset
        // twice plays it, then stops it.
        if (playing) {
            stopPlayback();
            if (Intrinsics.areEqual(dataSource, sourceKey(afd))) return;
        }
        // Recorded before the null check, so the next call can detect a repeat even when this call
        // cannot play.
        dataSource = sourceKey(afd);
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) return;
        PauseNotifier.sender.sendPause();
        try {
            try {
                // Reset returns the player to the idle state, so setDataSource is accepted
                // whatever state the previous playback left.
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength()
                );
                mediaPlayer.prepare();
            } catch (Exception ignored) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(
                        afd.getFileDescriptor(),
                        afd.getStartOffset(),
                        afd.getLength()
                );
                mediaPlayer.prepare();
            }
            // Replaced on every play; it clears the flag and stops the progress thread, then posts
            // onComplete to whichever listener is current when the post runs.
            mediaPlayer.setOnCompletionListener(it -> {
                playing = false;
                final ProgressTask task = progressTask;
                if (task != null) task.cancel();
                progressTask = null;
                handler.post(() -> {
                    final Listener currentListener = this.listener;
                    if (currentListener != null) currentListener.onComplete();
                });
            });
            playing = true;
            // The listener is assigned inside the post so that it runs after the onStop and
            // clearing that stopPlayback posted earlier in the same queue.
            handler.post(() -> {
                this.listener = listener;
                if (listener != null) listener.onStart();
            });
            mediaPlayer.start();
            // Each playback gets its own thread, which exits once cancel() sets its flag.
            progressTask = new ProgressTask();
            new Thread(progressTask).start();
        } catch (Exception ex) {
            ToastUtils.showShortCenteredToast(R.string.play_failed);
        }
    }

    /**
     * Identifies an asset by device, inode, offset and length, so two descriptors opened on the
     * same asset produce equal keys; if fstat fails, toString() is used, which only matches the
     * same descriptor object.
     */
    private static String sourceKey(AssetFileDescriptor afd) {
        try {
            final StructStat stat = Os.fstat(afd.getFileDescriptor());
            return stat.st_dev + ":" + stat.st_ino + ":" + afd.getStartOffset() + ":" + afd.getLength();
        } catch (ErrnoException e) {
            return afd.toString();
        }
    }

    /**
     * 播放音频
     */
    public final synchronized void playPath(String path,
                                            Listener listener) {
        if (playing) {
            stopPlayback();
            // Paths and URLs are compared ignoring case, while playAsset and playFile compare
            // exactly.
            if (StringsKt.equals(dataSource, path, true)) return;
        }
        dataSource = path;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) return;
        PauseNotifier.sender.sendPause();
        try {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(path);
                // Requests the music stream before prepare, in either order relative to
                // setDataSource.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
            } catch (Exception ignored) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepare();
            }
            mediaPlayer.setOnCompletionListener(it -> {
                playing = false;
                final ProgressTask task = progressTask;
                if (task != null) task.cancel();
                progressTask = null;
                handler.post(() -> {
                    final Listener currentListener = this.listener;
                    if (currentListener != null) currentListener.onComplete();
                });
            });
            playing = true;
            handler.post(() -> {
                this.listener = listener;
                if (listener != null) listener.onStart();
            });
            mediaPlayer.start();
            progressTask = new ProgressTask();
            new Thread(progressTask).start();
        } catch (Exception ex) {
            ToastUtils.showShortCenteredToast(R.string.play_failed);
        }
    }

    /**
     * 播放在线音频
     */
    public final synchronized void playUrl(String audioUrl,
                                           Listener listener) {
        if (playing) {
            stopPlayback();
            if (StringsKt.equals(dataSource, audioUrl, true)) return;
        }
        dataSource = audioUrl;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) return;
        PauseNotifier.sender.sendPause();
        try {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync returns at once; playback starts only in the prepared listener set
                // below.
                mediaPlayer.prepareAsync();
            } catch (Exception ignored) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepareAsync();
            }
            mediaPlayer.setOnCompletionListener(it -> {
                playing = false;
                final ProgressTask task = progressTask;
                if (task != null) task.cancel();
                progressTask = null;
                handler.post(() -> {
                    final Listener currentListener = this.listener;
                    if (currentListener != null) currentListener.onComplete();
                });
            });
            // Set while preparation is still running, so a stop before preparation ends clears it
            // and the prepared listener then skips start.
            playing = true;
            handler.post(() -> {
                this.listener = listener;
                if (listener != null) listener.onStart();
            });
            // Runs under the instance lock so it cannot interleave with play or stop, and starts
            // only if nothing stopped playback during preparation.
            mediaPlayer.setOnPreparedListener((it) -> {
                synchronized (this) {
                    if (!playing) return;
                    final MediaPlayer current = this.mediaPlayer;
                    if (current != null) current.start();
                    progressTask = new ProgressTask();
                    new Thread(progressTask).start();
                }
            });
        } catch (Exception ex) {
            ToastUtils.showShortCenteredToast(R.string.play_failed);
        }
    }

    /**
     * 播放文件
     */
    public final synchronized void playFile(String filePath,
                                            Listener listener,
                                            Surface surface) {
        if (playing) {
            stopPlayback();
            if (Intrinsics.areEqual(dataSource, filePath)) return;
        }

        dataSource = filePath;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) return;
        PauseNotifier.sender.sendPause();
        try {
            try {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setDataSource(filePath);
                // The surface receives any video output; the audio path is the same as the other
                // play methods.
                mediaPlayer.setSurface(surface);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
            } catch (Exception ignored) {
                mediaPlayer.setDisplay(null);
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.setSurface(surface);
                mediaPlayer.prepare();
            }
            mediaPlayer.setOnCompletionListener(it -> {
                playing = false;
                final ProgressTask task = progressTask;
                if (task != null) task.cancel();
                progressTask = null;
                handler.post(() -> {
                    final Listener currentListener = this.listener;
                    if (currentListener != null) currentListener.onComplete();
                });
            });
            playing = true;
            handler.post(() -> {
                this.listener = listener;
                if (listener != null) listener.onStart();
            });
            mediaPlayer.start();
            progressTask = new ProgressTask();
            new Thread(progressTask).start();
        } catch (Exception ex) {
            ToastUtils.showShortCenteredToast(R.string.play_failed);
        }
    }

    /**
     * 停止播放
     */
    public final synchronized void stopPlayback() {
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        // Paused rather than stopped, which leaves the player in a state that resume() can start
        // again.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // onStop goes to the listener current when the post runs, and clearing it stops later
        // progress and completion posts from reaching it.
        handler.post(() -> {
            final Listener currentListener = this.listener;
            if (currentListener != null) currentListener.onStop();
            this.listener = null;
        });
        playing = false;
        final ProgressTask task = progressTask;
        if (task != null) task.cancel();
        progressTask = null;
    }

    /**
     * Frees the native player and clears the singleton, so the next getInstance() builds a new
     * player.
     */
    public final void release() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.stop();
        if (mediaPlayer != null) mediaPlayer.release();
        listener = null;
        mediaPlayer = null;
        final ProgressTask task = progressTask;
        if (task != null) task.cancel();
        progressTask = null;
        instance = null;
    }

    private Handler getHandler() {
        return handler;
    }

    /**
     * Returns the flag, not MediaPlayer.isPlaying(), so it is true while a URL is still preparing.
     */
    public final synchronized boolean isPlaying() {
        return playing;
    }

    /**
     * Zero once the player has been released.
     */
    public final synchronized int getDuration() {
        final MediaPlayer mediaPlayer = this.mediaPlayer;
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Seeks only while the flag shows playback; a request while stopped is dropped.
     */
    public final synchronized void seekTo(int time) {
        if (playing && mediaPlayer != null) {
            if (mediaPlayer != null) mediaPlayer.seekTo(time);
        }
    }

    /**
     * Restarts a paused player and installs a new listener, its onStart posted on the main thread,
     * plus a new progress thread.
     */
    public final void resume(Listener listener) {
        if (mediaPlayer != null && !isPlaying()) {
            playing = true;
            handler.post(() -> {
                this.listener = listener;
                if (listener != null) listener.onStart();
            });
            if (mediaPlayer != null) mediaPlayer.start();
            progressTask = new ProgressTask();
            new Thread(progressTask).start();
        }
    }

    /**
     * Zero once the player has been released.
     */
    public final int getAudioSessionId() {
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    /**
     * Shared by every progress thread; it reads the listener and player when it runs, so posts
     * still queued after a stop find no listener and do nothing.
     */
    private final Runnable progressUpdater = () -> {
        final Listener currentListener = listener;
        if (currentListener != null) {
            MediaPlayer currentPlayer = mediaPlayer;
            if (currentPlayer != null) {
                currentListener.onProgress(currentPlayer.getCurrentPosition());
            }
        }
    };

    private final class ProgressTask implements Runnable {
        /**
         * Atomic so a cancel() from the player's threads is seen by the loop on the progress
         * thread.
         */
        private final AtomicBoolean cancelled = new AtomicBoolean();

        final void cancel() {
            cancelled.set(true);
        }

        @Override
        public void run() {
            // Posts about five updates a second; an interrupt is logged and the loop keeps going
            // until cancelled.
            while (!cancelled.get()) {
                getHandler().post(progressUpdater);
                try {
                    // 每200ms更新一次进度条
                    Thread.sleep(200);
                } catch (Exception ex) {
                    AudioLog.error(ex.getMessage());
                }
            }
        }
    }

    /**
     * Every callback is delivered on the main thread through the handler.
     */
    public interface Listener {
        void onStart();

        void onStop();

        void onComplete();

        void onProgress(int position);
    }

    /**
     * Empty implementations so a caller overrides only the callbacks it needs.
     */
    public static abstract class ListenerAdapter implements Listener {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onProgress(int position) {
        }
    }

    public static final Companion companion = new Companion();

    /**
     * Delegates to Companion, which creates the instance on first use.
     */
    public static final AudioPlayer getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        public static AudioPlayer getInstance() {
            // Double-checked locking: the unsynchronized check avoids locking once the instance
            // exists, and the second check stops two threads from both constructing it.
            if (AudioPlayer.instance == null) {
                synchronized (AudioPlayer.class) {
                    if (AudioPlayer.instance == null) {
                        AudioPlayer.instance = new AudioPlayer();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            AudioPlayer instance = AudioPlayer.instance;
            Intrinsics.checkNotNull(instance);
            return instance;
        }
    }
}
