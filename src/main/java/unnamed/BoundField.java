/*
 * Binds one reflected Java field to its JSON name and ValueAdapter. Object adapters can then write
 * name-then-value pairs and read a value straight into an instance.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * One field of an object adapter: its JSON name, the Java field and the adapter for its value.
 */
public final class BoundField {
    public final String name;
    public final Field field;
    public final ValueAdapter adapter;

    public BoundField(String name, Field field, ValueAdapter adapter) {
        this.name = name;
        this.field = field;
        this.adapter = adapter;
    }

    /** Writes the field's name and value. */
    public void write(JsonTokenWriter writer, Object obj) throws IOException, IllegalAccessException {
        // The name is written before the value, so the pair stays together in the output.
        writer.name(name);
        adapter.write(writer, field.get(obj));
    }

    /** Reads the next value into the field of target; an I/O failure becomes a JsonSyntaxError. */
    public void read(JsonTokenReader reader, Object target) throws IllegalAccessException {
        try {
            // The field must already be accessible; otherwise reflection throws
            // IllegalAccessException.
            field.set(target, adapter.read(reader));
        } catch (IOException e) {
            // Wrapping turns the checked IOException into an unchecked error, so callers of read
            // need not declare it.
            throw new JsonSyntaxError(e);
        }
    }
}
