/*
 * Thin wrapper over one JsonReader. Every method delegates to it, so callers read tokens without
 * declaring IOException, gson's MalformedJsonException included.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import java.io.IOException;

/**
 * Reads JSON tokens through gson's JsonReader. An I/O or malformed-input failure becomes a
 * JsonSyntaxError, as Gson reports it; an IllegalStateException (a token of the wrong kind) passes.
 */
public final class JsonTokenReader {
    public final JsonReader in;

    public JsonTokenReader(JsonReader in) {
        this.in = in;
    }

    /** The next token's ordinal in gson's JsonToken plus one, so 9 is NULL and 10 the document's end. */
    public int peek() {
        try {
            // For example BEGIN_ARRAY gives 1, BEGIN_OBJECT 3, NAME 5, STRING 6, NUMBER 7 and
            // BOOLEAN 8.
            return in.peek().ordinal() + 1;
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public void nextNull() {
        try {
            // Consumes a literal null; any other token makes gson throw IllegalStateException,
            // which passes through.
            in.nextNull();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public String nextString() {
        try {
            // gson also returns a number token as its text here.
            return in.nextString();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public String nextName() {
        try {
            return in.nextName();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public boolean hasNext() {
        try {
            // False at the end of the current object or array, which ends a member loop.
            return in.hasNext();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public void beginObject() {
        try {
            in.beginObject();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public void endObject() {
        try {
            // gson requires every member to be consumed before the object can end.
            in.endObject();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    public void skipValue() {
        try {
            // Skips the whole next value, nested objects and arrays included, as for names nobody
            // reads.
            in.skipValue();
        } catch (IOException e) {
            throw new JsonSyntaxError(e);
        }
    }

    /** The path of the value just read, which an error about that value names. */
    public String getPath() {
        return in.getPreviousPath();
    }
}
