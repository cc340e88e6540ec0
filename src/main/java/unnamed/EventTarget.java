/*
 * Immutable holder of a backend name, which EventStore.persist writes as backend_name.
 */
package unnamed;

/**
 * The context an event is scheduled for: the name of its backend.
 */
public final class EventTarget {
    public final String backendName;

    public EventTarget(String backendName) {
        this.backendName = backendName;
    }
}
