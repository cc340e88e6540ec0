/*
 * Turns the upload reply into an immutable wait time.
 */
package unnamed;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * The server's answer to an upload: how long to wait before the next one.
 */
public final class LogResponse {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    /**
     * Reads {"nextRequestWaitMillis": n} (a number or numeric text); other names are skipped.
     */
    public static LogResponse parse(Reader in) throws IOException {
        JsonReader reader = new JsonReader(in);
        // Stays 0 when the name is absent; a repeated name keeps its last value.
        long waitMillis = 0;
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("nextRequestWaitMillis")) {
                // For example {"x":1,"nextRequestWaitMillis":"3000"} gives 3000; text that is no
                // long makes gson throw NumberFormatException.
                waitMillis = reader.nextLong();
            } else {
                reader.skipValue();
            }
        }
        // Throws IOException if the JSON is malformed; neither the JsonReader nor the Reader is
        // closed here.
        reader.endObject();
        return new LogResponse(waitMillis);
    }
}
