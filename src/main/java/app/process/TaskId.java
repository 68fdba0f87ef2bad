/*
 * Wraps an integer task id and compares it against the shared static currentId to tell whether a
 * task is the current one.
 */
package app.process;

public class TaskId {

    /**
     * Static and mutable, so every TaskId is checked against the same value, and code that
     * reassigns it changes which id counts as current.
     */
    public static int currentId = 0;

    public final int id;

    public TaskId(int id) {
        this.id = id;
    }

    /**
     * A null taskId is never current; otherwise the ids are compared by value.
     */
    public static boolean isCurrent(TaskId taskId) {
        return taskId != null && taskId.getId() == currentId;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        // Renders the id as plain decimal text.
        return id + "";
    }
}
