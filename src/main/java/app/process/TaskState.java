package app.process;

/**
 * Different states in the process of a task.
 */
public enum TaskState {
    /**
     * The initial state of a task when it has been created.
     */
    CREATED,

    /**
     * When the task is currently running.
     */
    RUNNING,

    /**
     * When the task finishes in failed condition.
     */
    FAILED,

    /**
     * When the task finishes in success condition.
     */
    COMPLETED
}
