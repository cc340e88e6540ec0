/*
 * Logs under "TransportRuntime."-prefixed tags: errors always, debug output only when that tag is
 * loggable at DEBUG.
 */
package unnamed;

import android.util.Log;

/**
 * Logging for the event transport, under tags prefixed with "TransportRuntime.".
 */
public final class TransportLog {
    public static String tag(String name) {
        return "TransportRuntime." + name;
    }

    public static void error(String name, String message, Throwable error) {
        Log.e(tag(name), message, error);
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        // Checked first so the format string is only built when it will be printed.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
