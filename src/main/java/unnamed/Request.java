/*
 * Groups three untyped values whose meaning each caller sets, and adds helpers that cast them for
 * two of those uses: reading pending invite ids and scheduling uploads. Each helper assumes the
 * caller built the Request in its own layout; a different layout fails with a ClassCastException.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Three values that travel together; what each holds depends on the user. For the invites: a context,
 * the SharedPreferences that keep the "pending" list and the InviteFormat. For an upload: the URL, the
 * batch and the API key.
 */
public final class Request {
    public final Object first;
    public final Object second;
    public final Object third;

    public Request(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The invite ids kept as a JSON array under "pending", oldest first.
     */
    public List loadPending() {
        ArrayList<String> pending = new ArrayList<>();
        try {
            // A missing key reads as "[]", giving an empty list.
            JSONArray array = new JSONArray(((SharedPreferences) second).getString("pending", "[]"));
            for (int i = 0; i < array.length(); i++) {
                pending.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A list that cannot be read holds nothing.
        }
        return pending;
    }

    /**
     * As an upload scheduler: first is the clock, second the map of scheduled work by backend name,
     * each a Request of the context, the attempt and the time it was scheduled. A context already
     * scheduled keeps its work unless force is set.
     */
    public void schedule(EventRecord context, int attempt, boolean force) {
        HashMap scheduled = (HashMap) second;
        // Without force the first scheduling of a backend wins; a later call only replaces it when
        // force is true.
        if (force || !scheduled.containsKey(context.backendName)) {
            scheduled.put(context.backendName, new Request(context, attempt, ((Clock) first).getTime()));
        }
    }
}
