/*
 * Describes a named, cancellable job with a state, an elapsed time, a TaskId, and an FFmpegKit
 * LogCallback as its log source.
 */
package app.process;

import com.arthenica.ffmpegkit.LogCallback;

public interface Task {

    String getName();

    boolean isCancelled();

    String getDescription();

    LogCallback getSource();

    /**
     * The listener set here is the receiver of Statistics updates for the task.
     */
    void setListener(StatisticsListener taskListener);

    TaskState getState();

    long getElapsedTime();

    TaskId getTaskId();
}
