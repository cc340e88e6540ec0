/*
 * Indexes an object's bound fields two ways: ordered keeps the writing order as given, and byName
 * serves lookups while reading.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of an object adapter, by JSON name for reading and in writing order.
 */
public final class BoundFields {
    public final Map<String, BoundField> byName = new LinkedHashMap<>();
    public final List<BoundField> ordered;

    public BoundFields(List<BoundField> ordered) {
        this.ordered = ordered;
        for (BoundField field : ordered) {
            // If two fields share a JSON name, the later one wins in byName while both stay in
            // ordered.
            byName.put(field.name, field);
        }
    }
}
