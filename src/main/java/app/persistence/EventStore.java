/*
 * Declares a closeable store of PersistedEvent records keyed by TransportContext: events are
 * persisted and loaded in batches per context, deleted or marked failed in bulk, and counted, and
 * each context carries a next call time that can be read and written.
 */
package app.persistence;

import java.io.Closeable;

import app.transport.EventInternal;
import app.transport.TransportContext;

public interface EventStore extends Closeable {
    Iterable<PersistedEvent> loadBatch(TransportContext transportContext);

    int getEventCount();

    void recordFailures(Iterable<PersistedEvent> iterable);

    boolean hasPendingEvents(TransportContext transportContext);

    PersistedEvent persistEvent(TransportContext transportContext, EventInternal eventInternal);

    void deleteEvents(Iterable<PersistedEvent> iterable);

    long getNextCallTime(TransportContext transportContext);

    Iterable<TransportContext> loadTransportContexts();

    void setNextCallTime(TransportContext transportContext, long timestamp);
}
