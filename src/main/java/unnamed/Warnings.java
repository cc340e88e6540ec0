/*
 * Logs warnings under the "Warnings" tag without interrupting the caller.
 */
package unnamed;

import android.util.Log;

/**
 * Reports unexpected conditions to the log; the caller goes on.
 */
public final class Warnings {
    public static final String TAG = "Warnings";

    public static void report(String message) {
        Log.w(TAG, message);
    }

    /** Reports the message followed by the value. */
    public static void reportValue(Object value, String message) {
        // The message comes first: reportValue(7, "count ") logs "count 7".
        Log.w(TAG, message + value);
    }
}
