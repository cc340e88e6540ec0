/*
 * Both methods always throw, so a call never returns normally, and the unchecked
 * IllegalStateException needs no throws clause at the call site.
 */
package unnamed;

/**
 * Throws the failures the code reports.
 */
public final class Failures {
    /** Throws an IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws an IllegalStateException with the message and its cause. */
    public static void failWithCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
