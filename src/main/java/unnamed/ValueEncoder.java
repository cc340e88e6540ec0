/*
 * Declares how one value is written through an untyped encoding context.
 */
package unnamed;

import java.io.IOException;

/**
 * Writes one value through a context (a JsonValueWriter). Object encoders add the object's fields,
 * value encoders and the fallback write the value itself.
 */
public interface ValueEncoder {
    void encode(Object value, Object context) throws IOException;
}
