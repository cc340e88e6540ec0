/*
 * Provides small static helpers for comparing and hashing enum values stored as ints, and for
 * building maps.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Shared helpers.
 */
public final class Utils {
    /**
     * Whether two enum values, kept as their 1-based ordinals, are the same value.
     */
    public static boolean sameValue(int first, int second) {
        return first == second;
    }

    /**
     * The hash of an enum value kept as its 1-based ordinal.
     */
    public static int valueHash(int value) {
        // The ordinal is already a distinct int per value, so it serves as the hash directly.
        return value;
    }

    /**
     * A new map holding one entry.
     */
    public static HashMap singletonMap(Object key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * A read-only view of the map.
     */
    public static Map unmodifiable(Map map) {
        // Changes to the underlying map still show through the view.
        return Collections.unmodifiableMap(map);
    }
}
