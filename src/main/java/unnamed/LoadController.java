/*
 * Holds the running session and the last failure as plain mutable fields; finish records a
 * session's outcome and then calls back.
 */
package unnamed;

/**
 * Runs one load session at a time (current) and keeps the last failure reported to it.
 */
public final class LoadController {
    public LoadSession current;
    public Throwable failure;

    /**
     * Marks the session finished, cancelled or not, with its error (null when it succeeded), then
     * runs onDone. defaults is the compiler's mask of arguments left at their default; the values
     * passed for them are already the defaults.
     */
    public static void finish(LoadController controller, LoadSession session, boolean cancelled, Throwable error, Callback onDone, int defaults) {
        // All three fields are set before onDone runs, so the callback already sees the final
        // outcome.
        session.finished = true;
        session.cancelled = cancelled;
        session.error = error;
        onDone.invoke();
    }
}
