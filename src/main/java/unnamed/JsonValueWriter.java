/*
 * add(Object) picks how to write a value by its type. Encoders call back into add(FieldKey, value)
 * for each field, which writes the name and then recurses into add(Object).
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON. Strings, numbers, booleans, null and collections are written directly; an
 * object with an object encoder becomes a JSON object of the fields the encoder adds, one with a
 * value encoder is written by it, and any other goes to the fallback encoder.
 */
public final class JsonValueWriter implements EncoderContext {
    public final JsonWriter writer;
    private final Map objectEncoders;
    private final Map valueEncoders;
    private final ValueEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonValueWriter(Writer out, Map objectEncoders, Map valueEncoders, ValueEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonValueWriter add(Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String) {
            writer.value((String) value);
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                add(item);
            }
            writer.endArray();
        } else if (objectEncoders.containsKey(value.getClass())) {
            // The object encoder writes only fields; this method opens and closes the JSON object
            // around them.
            writer.beginObject();
            ((ValueEncoder) objectEncoders.get(value.getClass())).encode(value, this);
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ValueEncoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            fallbackEncoder.encode(value, this);
        }
        return this;
    }

    @Override
    public EncoderContext add(FieldKey key, Object value) throws IOException {
        // A skipped null writes neither name nor value, so the field is absent rather than null.
        if (value == null && ignoreNullValues) {
            return this;
        }
        // Must run inside an object opened by add; a name anywhere else makes JsonWriter throw
        // IllegalStateException.
        writer.name(key.name);
        return add(value);
    }

    /**
     * Hands what was written on to the underlying writer.
     */
    public void finish() throws IOException {
        // Flushes without closing, so the caller keeps ownership of the Writer.
        writer.flush();
    }
}
