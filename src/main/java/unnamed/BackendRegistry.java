/*
 * Looks up event backends by name in the map given at construction; this class keeps the map as
 * passed in and makes no copy.
 */
package unnamed;

import java.util.Map;

/**
 * The backends events can go to, by name.
 */
public final class BackendRegistry {
    public final Map backends;

    public BackendRegistry(Map backends) {
        this.backends = backends;
    }

    /** The backend registered under the name, or null. */
    public EventBackend getBackend(String name) {
        return (EventBackend) backends.get(name);
    }
}
