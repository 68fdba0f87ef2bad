/*
 * Declares scheduling by a long value, kind and name, cancelling everything, and reading worker
 * configuration.
 */
package app.persistence;

import app.config.ScheduleRequest;
import app.config.WorkerConfig;

public interface ScheduleController {
    void cancelAll();

    WorkerConfig getWorkerConfig();

    void schedule(long value, ScheduleRequest.Kind kind, String name);
}
