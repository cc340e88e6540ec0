/*
 * Unchecked, so reader failures reach callers without throws clauses; both constructors keep the
 * cause.
 */
package unnamed;

/**
 * JSON that cannot be read as the expected value, or a failure of the reader under it.
 */
public class JsonSyntaxError extends RuntimeException {
    public JsonSyntaxError(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonSyntaxError(Throwable cause) {
        super(cause);
    }
}
