/*
 * Passes each call to one JsonWriter and, unlike JsonTokenReader, lets IOException through.
 * JsonWriter throws IllegalStateException when tokens come out of order, such as a value before
 * its name inside an object.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Writes JSON tokens through gson's JsonWriter.
 */
public final class JsonTokenWriter {
    public final JsonWriter out;

    public JsonTokenWriter(JsonWriter out) {
        this.out = out;
    }

    public void beginObject() throws IOException {
        out.beginObject();
    }

    public void endObject() throws IOException {
        out.endObject();
    }

    public void name(String name) throws IOException {
        out.name(name);
    }

    public void value(String value) throws IOException {
        out.value(value);
    }

    public void nullValue() throws IOException {
        out.nullValue();
    }
}
