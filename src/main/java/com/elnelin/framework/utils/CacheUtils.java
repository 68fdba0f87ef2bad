/*
 * Runs BackgroundTask work on a two-thread scheduled pool after each task's delay. It keeps every
 * scheduled task that has not finished in one list, guarded by the class lock. clearCache walks
 * that list to cancel all tasks of an id, and a task removes itself once its run ends.
 */
package com.elnelin.framework.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background work for the video trimmer's thumbnails: tasks run on a small pool, each under an id,
 * and clearCache cancels every task of an id that is still queued or running.
 */
public final class CacheUtils {

    /**
     * Two threads, so at most two tasks run at once; the rest wait in the pool's queue until their
     * delay has passed and a thread is free.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);
    /**
     * Read and changed only inside the synchronized static methods, which share the class lock.
     */
    private static final List<BackgroundTask> TASKS = new ArrayList<>();

    private CacheUtils() {
    }

    public static synchronized void execute(BackgroundTask task) {
        // The future is set before the task is added to the list. Because execute holds the lock,
        // a task that starts at once blocks in finished until the add is done, so it is still
        // removed.
        task.future = EXECUTOR.schedule(task::runTask, task.delayMillis, TimeUnit.MILLISECONDS);
        TASKS.add(task);
    }

    public static synchronized void clearCache(String id, boolean mayInterrupt) {
        Iterator<BackgroundTask> it = TASKS.iterator();
        while (it.hasNext()) {
            BackgroundTask task = it.next();
            if (task.id.equals(id)) {
                // A task that has not started never runs after this. With mayInterrupt a running
                // task is interrupted, and whether it stops depends on its run method.
                task.future.cancel(mayInterrupt);
                it.remove();
            }
        }
    }

    private static synchronized void finished(BackgroundTask task) {
        TASKS.remove(task);
    }

    public abstract static class BackgroundTask implements Runnable {
        final String id;
        final long delayMillis;
        final String serial;
        Future<?> future;

        public BackgroundTask(String id, long delayMillis, String serial) {
            this.id = id;
            this.delayMillis = delayMillis;
            this.serial = serial;
        }

        /**
         * The finally block takes the task out of the list even when run throws.
         */
        void runTask() {
            try {
                run();
            } finally {
                finished(this);
            }
        }
    }
}
