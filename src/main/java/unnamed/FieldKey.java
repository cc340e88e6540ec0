/*
 * Immutable pair of a field name and its property map; JsonValueWriter writes only the name, and
 * of gives a key with the immutable empty map.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The name of an encoded field and its properties (such as its ProtoTag), keyed by type.
 */
public final class FieldKey {
    public final String name;
    public final Map properties;

    public FieldKey(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldKey of(String name) {
        return new FieldKey(name, Collections.emptyMap());
    }
}
