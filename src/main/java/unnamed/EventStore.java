/*
 * Stores events in SQLite through one writable database and reads them back, either as full
 * EventRecords in insertion order or as one record per distinct backend name. persist and fetch
 * use the same getDatabase as runCritical, so a call made inside a section on that thread joins
 * the section's transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps events in SQLite: the events with their backend name, payload and metadata (as JSON), the
 * counts of dropped events and the time of the last metrics upload. It is also the guard whose
 * critical section is one transaction.
 */
public final class EventStore extends SQLiteOpenHelper {
    public final Clock clock;

    /** A null name keeps the database in memory. */
    public EventStore(Context context, String name, Clock clock) {
        // Version 1: onCreate runs only when the database does not exist yet, and onUpgrade is not
        // called while the version stays 1.
        super(context, name, null, 1);
        this.clock = clock;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, payload TEXT, metadata TEXT)");
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // Seeds the single state row with the current clock time, so the last upload time starts
        // at creation instead of being absent.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Runs the section inside one transaction, committed only when it returns. */
    public Object runCritical(GuardedSection section) {
        SQLiteDatabase db = getDatabase();
        // If the section throws, setTransactionSuccessful is skipped and endTransaction in the
        // finally block rolls back everything it wrote.
        db.beginTransaction();
        try {
            Object result = section.clearLogState();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void persist(EventTarget target, EventRecord event) {
        ContentValues values = new ContentValues();
        values.put("backend_name", target.backendName);
        values.put("payload", event.payload);
        // Stored as a JSON object string; fetch reads each member back with getString, so values
        // come back as text.
        values.put("metadata", new JSONObject(event.metadata).toString());
        // insertOrThrow raises an SQLException on failure instead of returning -1.
        getDatabase().insertOrThrow("events", null, values);
    }

    /**
     * Kind 2 answers every stored context once (a record with only its backend name); other kinds
     * answer every stored event.
     */
    public List<EventRecord> fetch(Logs query) {
        ArrayList<EventRecord> records = new ArrayList<>();
        boolean contexts = query.kind == 2;
        // ORDER BY _id gives insertion order; the DISTINCT query selects only backend_name, so
        // column 0 is the only column in that mode.
        String sql = contexts ? "SELECT DISTINCT backend_name FROM events" : "SELECT backend_name, payload, metadata FROM events ORDER BY _id";
        try (Cursor cursor = getDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                HashMap metadata = new HashMap();
                if (!contexts) {
                    JSONObject json = new JSONObject(cursor.getString(2));
                    for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                        String name = names.next();
                        metadata.put(name, json.getString(name));
                    }
                }
                // Context records carry a null payload and an empty metadata map.
                records.add(new EventRecord(cursor.getString(0), contexts ? null : cursor.getString(1), metadata));
            }
        } catch (JSONException e) {
            // Unreadable metadata JSON becomes an unchecked exception; try-with-resources still
            // closes the cursor.
            throw new IllegalStateException(e);
        }
        return records;
    }
}
