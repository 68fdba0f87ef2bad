/*
 * A functional interface, so a lambda that takes the finished session can be passed.
 */
package app.process;

/**
 * Called once an asynchronous FFmpeg session has finished, with that session.
 */
@FunctionalInterface
public interface SessionCompleteCallback {

    void onComplete(FFmpegSession session);
}
