/*
 * add returns an EncoderContext, so an encoder can chain one add call per field.
 */
package unnamed;

import java.io.IOException;

/**
 * What an object encoder writes the fields of its object to.
 */
public interface EncoderContext {
    EncoderContext add(FieldKey key, Object value) throws IOException;
}
