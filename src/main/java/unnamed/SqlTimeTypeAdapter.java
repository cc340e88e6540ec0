/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour form "hh:mm:ss a". Each adapter
 * has one SimpleDateFormat, and because that class is not thread-safe, every use is synchronized
 * on the adapter. The factory creates an adapter only for the exact raw type Time.
 */
package unnamed;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends ValueAdapter {
    public static final AdapterFactory FACTORY = new AdapterFactory() {
        @Override
        public final ValueAdapter create(JsonContext context, TypeKey typeKey) {
            // Raw types are compared exactly, so any other type, including a subclass of Time,
            // gets null from this factory.
            if (typeKey.rawType == Time.class) {
                return new SqlTimeTypeAdapter();
            }
            return null;
        }
    };
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Object read(JsonTokenReader reader) {
        Date date;
        // 9 is the null token.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        String text = reader.nextString();
        synchronized (this) {
            // The formatter's time zone is saved and restored in finally, so a parse cannot leave
            // a different zone on the shared formatter.
            TimeZone timeZone = this.format.getTimeZone();
            try {
                date = this.format.parse(text);
            } catch (ParseException e) {
                // The error message contains the input text and the reader's JSON path.
                throw new JsonSyntaxError("Failed parsing '" + text + "' as SQL Time; at path " + reader.getPath(), e);
            } finally {
                this.format.setTimeZone(timeZone);
            }
        }
        // Only the parsed millisecond value is kept, wrapped in a new Time.
        return new Time(date.getTime());
    }

    @Override
    public final void write(JsonTokenWriter writer, Object value) throws IOException {
        Time time = (Time) value;
        String formatted;
        if (time == null) {
            writer.nullValue();
            return;
        }
        synchronized (this) {
            // Only the formatting is synchronized. The string is written to the writer outside the
            // lock.
            formatted = this.format.format(time);
        }
        writer.value(formatted);
    }
}
