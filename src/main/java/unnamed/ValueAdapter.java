/*
 * Defines the read and write pair that maps one Java type to JSON tokens and back.
 */
package unnamed;

import java.io.IOException;

/**
 * Converts one Java type to and from JSON tokens.
 */
public abstract class ValueAdapter {
    public abstract Object read(JsonTokenReader reader) throws IOException;

    public abstract void write(JsonTokenWriter writer, Object value) throws IOException;
}
