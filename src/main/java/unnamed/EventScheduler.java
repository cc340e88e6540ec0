/*
 * Holds what scheduling works with: the backend registry, and the EventStore that both stores
 * events and runs the guarded work in one transaction.
 */
package unnamed;

import java.util.logging.Logger;

/**
 * Hands events to their backend and persists them in the store, which also guards the persisting
 * (DeferredAction kind 5 does the work).
 */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public final BackendRegistry backends;
    public final EventStore guard;

    public EventScheduler(BackendRegistry backends, EventStore guard) {
        this.backends = backends;
        this.guard = guard;
    }
}
