/*
 * Completion passes from onComplete to apply to onSessionComplete, so a subclass can hook in at
 * any of the three levels. Overriding apply or onComplete without calling super skips the later
 * steps.
 */
package app.rx.observer;

import app.process.FFmpegSession;
import app.process.SessionCompleteCallback;

/**
 * A complete callback for FFmpeg runs that does nothing by itself: a caller overrides
 * onSessionComplete (or apply) to handle the finished session.
 */
public class EmptyPlaybackListener implements SessionCompleteCallback {

    @Override
    public void onComplete(FFmpegSession session) {
        apply(session);
    }

    public void apply(FFmpegSession session) {
        onSessionComplete(session);
    }

    public void onSessionComplete(FFmpegSession session) {
    }
}
