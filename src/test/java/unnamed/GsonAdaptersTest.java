/*
 * Tests JSON adapters built on Gson's streaming JsonReader and JsonWriter, which JsonTokenReader
 * and JsonTokenWriter wrap. SqlTimeTypeAdapter.FACTORY serves only java.sql.Time itself, and the
 * time format is fixed when the adapter is created. ReflectiveTypeAdapter reads an object field by
 * field through BoundFields, skips unknown names and writes fields in bound order. TaskHandler
 * creates instances either through a given constructor or from a bare class. in() and out()
 * connect the adapters to strings.
 */
package unnamed;

import static org.junit.Assert.*;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Time;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;

public class GsonAdaptersTest {
    /**
     * The fields are public so that getField can bind them.
     */
    public static class Point {
        public String x;
        public String y;
    }

    /**
     * Its constructor always throws, which shows how a failure during creation is wrapped.
     */
    public static class Bad {
        public Bad() {
            throw new IllegalStateException("no");
        }
    }

    /**
     * Has no no-argument constructor, so kind 4 must create it without one.
     */
    static class NoArg {
        NoArg(int v) {
        }
    }

    /**
     * A subclass of Time, used to show that the factory declines subtypes.
     */
    static class SubTime extends Time {
        SubTime() {
            super(0);
        }
    }

    /**
     * Supplies the three hooks that ReflectiveTypeAdapter calls: createInstance gives a fresh
     * Point, readField fills one bound field, and build returns the finished object unchanged.
     */
    static class PointAdapter extends ReflectiveTypeAdapter {
        PointAdapter(BoundFields fields) {
            super(fields);
        }

        public Object createInstance() {
            return new Point();
        }

        public void readField(Object obj, JsonTokenReader reader, BoundField field) throws IllegalAccessException {
            field.read(reader, obj);
        }

        public Object build(Object obj) {
            return obj;
        }
    }

    static JsonTokenReader in(String json) {
        return new JsonTokenReader(new JsonReader(new StringReader(json)));
    }

    static String out(ValueAdapter adapter, Object value) throws IOException {
        StringWriter s = new StringWriter();
        adapter.write(new JsonTokenWriter(new JsonWriter(s)), value);
        return s.toString();
    }

    @Test
    public void sqlTimeAdapter() throws Exception {
        AdapterFactory f = SqlTimeTypeAdapter.FACTORY;
        // The factory returns null for any type other than Time itself, including Date and Time
        // subclasses.
        assertNull(f.create(null, new TypeKey(java.util.Date.class)));
        assertNull(f.create(null, new TypeKey(SubTime.class)));
        Locale locale = Locale.getDefault();
        // The locale is changed only around create(), and output stays in US 12-hour form after
        // the old locale is restored, so the format is captured at creation.
        Locale.setDefault(Locale.US);
        ValueAdapter a = f.create(null, new TypeKey(Time.class));
        Locale.setDefault(locale);
        assertEquals("\"02:05:09 PM\"", out(a, Time.valueOf("14:05:09")));
        assertEquals("14:05:09", a.read(in("\"02:05:09 PM\"")).toString());
        assertEquals("null", out(a, null));
        assertNull(a.read(in("null")));
        // Reading inside an array shows the error path: after the first element, the bad value is
        // reported with its JSON path $[1].
        JsonTokenReader r = in("[\"08:00:00 AM\",\"25:99\"]");
        r.in.beginArray();
        assertEquals("08:00:00", a.read(r).toString());
        try {
            a.read(r);
            fail();
        } catch (JsonSyntaxError e) {
            assertEquals("Failed parsing '25:99' as SQL Time; at path $[1]", e.getMessage());
        }
    }

    @Test
    public void objectAdapter() throws Exception {
        ValueAdapter text = new ValueAdapter() {
            public Object read(JsonTokenReader r) {
                return r.nextString();
            }

            public void write(JsonTokenWriter w, Object v) throws IOException {
                w.value((String) v);
            }
        };
        // Fields are bound y then x: reading matches names in any order, while writing follows the
        // binding order.
        PointAdapter a = new PointAdapter(new BoundFields(Arrays.asList(
                new BoundField("y", Point.class.getField("y"), text),
                new BoundField("x", Point.class.getField("x"), text))));
        // The unknown names u and w are skipped, nested object and array included.
        Point p = (Point) a.read(in("{\"x\":\"1\",\"u\":{\"v\":[1,null]},\"y\":\"2\",\"w\":3}"));
        assertEquals("1", p.x);
        assertEquals("2", p.y);
        assertNull(a.read(in("null")));
        assertEquals("{\"y\":\"2\",\"x\":\"1\"}", out(a, p));
        assertEquals("null", out(a, null));
        try {
            // An array where a string is expected fails inside the string read; the
            // IllegalStateException surfaces as the cause of a JsonSyntaxError.
            a.read(in("{\"x\":[]}"));
            fail();
        } catch (JsonSyntaxError e) {
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void createInstance() throws Exception {
        // Kind 5 calls the given constructor; a constructor that throws is wrapped in a
        // RuntimeException that names it and keeps the thrown exception as cause.
        assertTrue(new TaskHandler(5, Point.class.getConstructor()).createInstance() instanceof Point);
        try {
            new TaskHandler(5, Bad.class.getConstructor()).createInstance();
            fail();
        } catch (RuntimeException e) {
            assertEquals("Failed to invoke constructor 'unnamed.GsonAdaptersTest$Bad()' with no args", e.getMessage());
            assertEquals("no", e.getCause().getMessage());
        }
        // Kind 4 creates an instance from a Class; an interface cannot be created, and the message
        // starts with the type.
        assertTrue(new TaskHandler(4, NoArg.class).createInstance() instanceof NoArg);
        try {
            new TaskHandler(4, Runnable.class).createInstance();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unable to create instance of interface java.lang.Runnable."));
        }
    }
}
