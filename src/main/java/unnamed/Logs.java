/*
 * Both a failure helper and a query value: kind is an immutable int, and fail always throws an
 * unchecked RuntimeException.
 */
package unnamed;

/**
 * Failure reports shared by several parts. An instance carries a kind (the event store's fetch
 * takes one).
 */
public class Logs {
    public final int kind;

    public Logs(int kind) {
        this.kind = kind;
    }

    /** Throws a RuntimeException with the message and cause; never returns. */
    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
