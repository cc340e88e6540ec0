/*
 * Holds what a JsonValueWriter looks up when encoding. Both maps are kept as passed in, without a
 * copy, so changes the caller makes to them later are seen here. ignoreNullValues is fixed at
 * construction.
 */
package unnamed;

import java.util.Map;

/**
 * The encoders a JsonValueWriter uses: by class for objects and for plain values, the fallback for
 * a class neither covers, and whether fields with null values are left out.
 */
public final class EncoderConfig {
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ValueEncoder fallbackEncoder;
    public final boolean ignoreNullValues;

    public EncoderConfig(Map objectEncoders, Map valueEncoders, ValueEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
