/*
 * Encodes a CacheStats value as two tagged fields: the current cache size under tag 1 and the
 * maximum size under tag 2.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class CacheStatsEncoder implements ValueEncoder {
    public static final CacheStatsEncoder INSTANCE = new CacheStatsEncoder();
    public static final FieldKey maxCacheSizeKey;
    public static final FieldKey currentCacheSizeKey;

    static {
        // Both field keys are built once, in static initialization, and each tag map is wrapped as
        // unmodifiable.
        HashMap tags = Utils.singletonMap(ProtoTag.class, new ProtoTagValue(1));
        currentCacheSizeKey = new FieldKey("currentCacheSizeBytes", Utils.unmodifiable(tags));
        HashMap tags2 = Utils.singletonMap(ProtoTag.class, new ProtoTagValue(2));
        maxCacheSizeKey = new FieldKey("maxCacheSizeBytes", Utils.unmodifiable(tags2));
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        CacheStats stats = (CacheStats) value;
        EncoderContext context = (EncoderContext) encoderContext;
        // The current size is written before the maximum. Passing anything other than CacheStats
        // or EncoderContext fails with a ClassCastException on the casts above.
        context.add(currentCacheSizeKey, stats.currentSizeBytes);
        context.add(maxCacheSizeKey, stats.maxSizeBytes);
    }
}
