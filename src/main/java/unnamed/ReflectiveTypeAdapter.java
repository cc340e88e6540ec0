/*
 * Base JSON adapter for reflectively bound objects. Reading creates an empty instance, hands each
 * known property to readField by name, then passes the filled instance to build for the final
 * value. Writing emits the bound fields in fieldSet.ordered order inside one object. Subclasses
 * decide how instances are created, filled and finished.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;

public abstract class ReflectiveTypeAdapter extends ValueAdapter {
    public final BoundFields fieldSet;

    public ReflectiveTypeAdapter(BoundFields fieldSet) {
        this.fieldSet = fieldSet;
    }

    @Override
    public final Object read(JsonTokenReader reader) throws MalformedURLException, UnknownHostException, JsonSyntaxError {
        // 9 is the null token.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        // The instance is created before beginObject, so it exists even if the input turns out to
        // be malformed.
        Object instance = createInstance();
        Map map = this.fieldSet.byName;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                // Unknown property names are skipped, so extra JSON keys are ignored. A name that
                // appears twice is passed to readField twice.
                BoundField field = (BoundField) map.get(reader.nextName());
                if (field == null) {
                    reader.skipValue();
                } else {
                    readField(instance, reader, field);
                }
            }
        } catch (IllegalAccessException e) {
            // Logs.fail throws, so this return is never reached.
            Logs.fail("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            return null;
        } catch (IllegalStateException e) {
            // Reader state errors, such as a non-object token where an object is expected, become
            // JsonSyntaxError.
            throw new JsonSyntaxError(e);
        }
        reader.endObject();
        // endObject runs only after every property has been consumed, and build then turns the
        // filled instance into the result.
        return build(instance);
    }

    @Override
    public final void write(JsonTokenWriter writer, Object obj) throws IOException {
        if (obj == null) {
            // A null object is written as a JSON null, not as an empty object.
            writer.nullValue();
            return;
        }
        writer.beginObject();
        try {
            Iterator it = this.fieldSet.ordered.iterator();
            while (it.hasNext()) {
                ((BoundField) it.next()).write(writer, obj);
            }
            writer.endObject();
        } catch (IllegalAccessException e) {
            Logs.fail("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    /**
     * Turns the instance filled by readField into the value that read returns.
     */
    public abstract Object build(Object obj);

    /**
     * Called once per non-null read, before the object's first property is read.
     */
    public abstract Object createInstance();

    public abstract void readField(Object obj, JsonTokenReader reader, BoundField field) throws IllegalAccessException, MalformedURLException, UnknownHostException, JsonSyntaxError;
}
