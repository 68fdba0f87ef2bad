/*
 * Holds one stored event as an immutable value: a numeric id, the TransportContext it belongs to
 * and the EventInternal payload, all fixed at construction. The getters feed equals, hashCode and
 * toString, so two instances with equal parts behave as one key in hashed collections.
 */
package app.persistence;

import app.transport.EventInternal;
import app.transport.TransportContext;

public final class AutoValuePersistedEvent extends PersistedEvent {
    public final EventInternal event;
    public final long id;
    public final TransportContext transportContext;

    public AutoValuePersistedEvent(long id, TransportContext transportContext, EventInternal event) {
        this.id = id;
        // Null checks run on transportContext first, so when both arguments are null the message
        // names transportContext.
        if (transportContext != null) {
            this.transportContext = transportContext;
            if (event != null) {
                this.event = event;
                return;
            }
            throw new NullPointerException("Null event");
        }
        throw new NullPointerException("Null transportContext");
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public EventInternal getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = true;
        if (object == this) {
            return true;
        }
        // Compares through the PersistedEvent getters, so it can match any PersistedEvent subtype
        // with the same id, context and event.
        if (!(object instanceof PersistedEvent)) {
            return false;
        }
        PersistedEvent persistedEvent = (PersistedEvent) object;
        if (this.id != persistedEvent.getId() || !this.transportContext.equals(persistedEvent.getTransportContext()) || !this.event.equals(persistedEvent.getEvent())) {
            return false;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        long idValue = this.id;
        // The long id is folded into an int by XORing its high and low halves (id 5 stays 5); each
        // part is then mixed in with the multiplier 1000003.
        return ((((((int) ((idValue >>> 32) ^ idValue)) ^ 1000003) * 1000003) ^ this.transportContext.hashCode()) * 1000003) ^ this.event.hashCode();
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
