/*
 * Immutable event whose three fields are set only in the constructor; the metadata map is kept as
 * passed in, without a copy.
 */
package unnamed;

import java.util.Map;

/**
 * An event: the name of the backend (the context) it goes to, its payload and its metadata. The
 * store answers a context as a record with only the backend name.
 */
public final class EventRecord {
    public final String backendName;
    public final String payload;
    public final Map metadata;

    public EventRecord(String backendName, String payload, Map metadata) {
        this.backendName = backendName;
        this.payload = payload;
        this.metadata = metadata;
    }
}
