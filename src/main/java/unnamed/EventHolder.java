/*
 * Holds one EventStore for a TaskHandler to use.
 */
package unnamed;

/**
 * Holds the event store for TaskHandler kind 13.
 */
public final class EventHolder {
    public final EventStore store;

    public EventHolder(EventStore store) {
        this.store = store;
    }
}
